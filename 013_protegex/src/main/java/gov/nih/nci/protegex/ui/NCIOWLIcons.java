package gov.nih.nci.protegex.ui;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Icons of the NCI class tab, looked up by name ("Merge", "Split", "Retire", "Prefer") as
 * image/<name>.gif beside this class. An unknown name gives null.
 */
public class NCIOWLIcons {
    /**
     * Only icons that were found are cached, so an unknown name is looked up again on every call.
     * Access goes through the synchronized method.
     */
    private static Map icons = new HashMap();

    public static synchronized ImageIcon getImageIcon(String name) {
        ImageIcon icon = (ImageIcon) icons.get(name);
        if (icon == null) {
            // The relative path resolves against this class's package.
            URL url = NCIOWLIcons.class.getResource("image/" + name + ".gif");
            if (url != null) {
                icon = new ImageIcon(url);
                icons.put(name, icon);
            }
        }
        return icon;
    }
}
