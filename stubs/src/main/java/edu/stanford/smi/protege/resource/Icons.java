// Stand-in for the host framework: the host's icons (plain drawn images).
package edu.stanford.smi.protege.resource;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class Icons {

    private Icons() {
    }

    /**
     * Every icon is a drawn coloured dot, not Protégé's image-file pictures.
     */
    private static ImageIcon dot(Color color) {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillOval(3, 3, 10, 10);
        g.dispose();
        return new ImageIcon(image);
    }

    public static ImageIcon getInstanceIcon() {
        return dot(new Color(128, 0, 128));
    }

    public static ImageIcon getLogoIcon() {
        return dot(new Color(0, 90, 160));
    }
}
