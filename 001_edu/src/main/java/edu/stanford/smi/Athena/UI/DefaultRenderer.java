/*
 * Renders cells for trees, lists and tables with one reusable component. Each
 * get...CellRendererComponent call chooses the colors, then setup clears the previous content,
 * loads the value and returns this same instance for Swing to size and paint. The content is a
 * main icon, main text, trailing icons, trailing text and icon/text pairs from an IconsTexts
 * value. getPreferredSize and paint walk these parts left to right in the same order. Because all
 * content lives in fields, one instance renders one cell at a time, and setup must run before
 * getPreferredSize, which relies on the font metrics that setup caches.
 */
package edu.stanford.smi.Athena.UI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class DefaultRenderer extends JComponent implements 
                                                   TreeCellRenderer,
                                                   ListCellRenderer,
                                                   TableCellRenderer {
    /**
     * Set by the most recent get...CellRendererComponent call and read by paint for the background
     * fill and the text.
     */
    private Color itsBackgroundColor;
    private Color itsForegroundColor;
    /**
     * Per-row table backgrounds indexed by table row. When null the table's own background is
     * used; when set, it must cover every row index the table renders.
     */
    private Color [] itsRowColors = null;

    /**
     * Pixels left between an icon and the text after it, used the same way in sizing and painting.
     */
    private final int theIconTextGap = 3;

    /**
     * Parallel vectors taken from an IconsTexts value: entry j of itsTexts is the label for icon
     * j, and an icon entry may be null.
     */
    private Vector           itsIcons;
    private Vector           itsTexts;
    private Icon             itsMainIcon;
    private String           itsMainText;
    /**
     * Filled by appendIcon; entries accumulate until the next setup clears them.
     */
    private Collection       itsTrailingIcons = new ArrayList();
    private String           itsTrailingText;

    /**
     * Measured once, from the font in effect at the first setup; later setups reuse it even if the
     * font differs.
     */
    private FontMetrics itsFontMetrics;
    /**
     * Look-and-feel the tree colors were last read from, so setup reloads them only after a
     * switch.
     */
    private LookAndFeel itsCachedLookAndFeel;
    
    // drop target highlighting...
    private boolean isDropTarget;
    private Color itsDropTargetColor = Color.blue;

    // mouse-over target highlighting...
    private boolean isMouseOverTarget;
    private Color mouseOverTargetColor = Color.blue;

    // tree colors...
    private Color itsTreeSelectionForegroundColor;
    private Color itsTreeSelectionBackgroundColor;
    private Color itsTreeForegroundColor;
    private Color itsTreeBackgroundColor;
    
    /**
     * True only when the drop target is active and the client property keyed by the DnDConstants
     * class object is this exact location object. Because it compares identity, an equal but
     * distinct object gives false.
     */
    private static boolean 
    checkDropTarget (Component c, Object location) {
	boolean isDropTarget = false;
	DropTarget d = c.getDropTarget();
	if (d != null && d.isActive()) {
	    Object o = ((JComponent)c).getClientProperty(
                dndConstantsClass == null ? 
                (dndConstantsClass = classForName("java.awt.dnd.DnDConstants")) :
                dndConstantsClass);
	    if (o == location) {
		isDropTarget = true;
	    } else {
		isDropTarget = false;
	    }
	}
	return isDropTarget;
    }
    /**
     * Resolved on first use by either checkDropTarget overload, then reused as the client-property
     * key.
     */
    static Class dndConstantsClass;

    /**
     * Form chosen by setup, which passes a String. It is true only when the drop target is active
     * and the property, read as a String, equals the location; a missing property or a null
     * location gives false.
     */
    private static boolean 
    checkDropTarget (Component c, String location) {
	boolean isDropTarget = false;
	DropTarget d = c.getDropTarget();
	if (d != null && d.isActive()) {
	    String propLoc = (String)((JComponent)c).getClientProperty(
                        dndConstantsClass == null ? 
                        (dndConstantsClass = classForName("java.awt.dnd.DnDConstants")) :
		 dndConstantsClass);
	    if (propLoc != null && location != null) {
		if (propLoc.equals(location)) {
		    isDropTarget = true;
		} else {
		    isDropTarget = false;
		}
	    }
	}
	return isDropTarget;
    }


    /**
     * Resets every content field, takes the host's font, and fills content from the value, with
     * null becoming a single space through loadNull. It also records whether this cell's location
     * is the current drop location and reloads the tree colors after a look-and-feel change, so
     * callers must read those colors only after setup.
     */
    private Component setup (Component c, Object value, String location) {
	itsMainIcon = null;
	itsMainText = null;
	itsTrailingIcons.clear();
	itsTrailingText = null;
	itsIcons = null;
	itsTexts = null;
        setFont (c.getFont());
	if (value == null) {
	    loadNull();
	} else {
	    load (value);
	}
	
	isDropTarget = checkDropTarget (c, location);

	if (itsFontMetrics == null) {
	    itsFontMetrics = getFontMetrics (getFont());
	}

	LookAndFeel currentLookAndFeel = UIManager.getLookAndFeel();
	if (currentLookAndFeel != itsCachedLookAndFeel) {
	    loadTreeColors();
	    itsCachedLookAndFeel = currentLookAndFeel;
	}

	return this;
    }

    public DefaultRenderer () {
	super();
	// Reads the tree colors from UIManager so they exist even before any setup call.
	loadTreeColors();
    }

    public void setRowColors (Color [] _rowColors) {
	itsRowColors = _rowColors;
    }

    private void loadTreeColors () {
	itsTreeSelectionForegroundColor = 
	    UIManager.getColor ("Tree.selectionForeground");
	itsTreeSelectionBackgroundColor = 
	    UIManager.getColor ("Tree.selectionBackground");
	itsTreeForegroundColor = 
	    UIManager.getColor ("Tree.textForeground");
	itsTreeBackgroundColor = 
	    UIManager.getColor ("Tree.textBackground");
    }

    public void setUI (ComponentUI ui) {
	super.setUI (ui);

    }

    public Component getTreeCellRendererComponent (JTree  tree, 
						   Object value, 
						   boolean selected, 
						   boolean expanded, 
						   boolean leaf, 
						   int row, 
						   boolean hasFocus) {
	// The row number as text is the drop location. Colors are assigned after setup because setup
	// may have just reloaded the tree colors.
	Component c = setup (tree, value, String.valueOf (row));
	if (selected) {
	    itsForegroundColor = itsTreeSelectionForegroundColor;
	    itsBackgroundColor = itsTreeSelectionBackgroundColor;
	} else {
	    itsForegroundColor = itsTreeForegroundColor;
	    itsBackgroundColor = itsTreeBackgroundColor;
	}
	return c;
    }

    public Component getListCellRendererComponent (JList   list, 
						 Object  value, 
						 int     row, 
						 boolean selected, 
						 boolean hasFocus) {
        if (selected) {
	    itsForegroundColor = list.getSelectionForeground();
	    itsBackgroundColor = list.getSelectionBackground();
	} else {
	    itsForegroundColor = list.getForeground();
	    itsBackgroundColor = list.getBackground();
	}

	return setup (list, value, String.valueOf (row));
    }
    
    public Component 
    getTableCellRendererComponent (JTable  table, 
				   Object  value, 
				   boolean isSelected, 
				   boolean hasFocus, 
				   int     row, 
				   int     col) {
        // Foreground is the table's unless the cell is selected. Background comes from the
        // selection first, then the row color array, then the table.
        itsForegroundColor = table.getForeground();
	if (isSelected) {
	    itsForegroundColor = table.getSelectionForeground();
	    itsBackgroundColor = table.getSelectionBackground();
	} else if (itsRowColors == null) {
	    itsBackgroundColor = table.getBackground();
	} else {
	    itsBackgroundColor = itsRowColors [row];
	}

	// Table cells are located as row,col: row 3, column 1 gives "3,1", which is matched against
	// both the mouse-over property and the drop location.
	String location = new StringBuffer().append(row).append(",").append(col).toString();
	// The table's "mouseOver" client property must hold this same row,col text for this cell's
	// text to use the mouse-over color.
	isMouseOverTarget = location.equals (table.getClientProperty ("mouseOver"));
	return setup (table, value, location);
    
    }

    /**
     * An IconsTexts value supplies the icon/text pairs and a String becomes the main text. Any
     * other type leaves the content setup just cleared empty.
     */
    public void load (Object o) {
	if (o instanceof IconsTexts) {
	    itsIcons = ((IconsTexts)o).icons;
	    itsTexts = ((IconsTexts)o).texts;
	} else if (o instanceof String) {
	    setMainText (o.toString());
	}
    }

    /**
     * A null value still renders as a one-space text cell.
     */
    public void loadNull () {
	setMainText (" ");
    }

    public void setMainIcon (Icon icon) {
	itsMainIcon = icon;
    }

    public void setMainText (String text) {
	itsMainText = text;
    }

    public void appendIcon (Icon icon) {
	itsTrailingIcons.add (icon);
    }

    /**
     * Replaces any earlier trailing text; only the last call counts until the next setup.
     */
    public void appendText (String text) {
	itsTrailingText = text;
    }
  
    public void setInvalid () {
    }
    
    /**
     * Width sums the parts in paint order. A 16-pixel main icon with main text 40 wide gives 16 +
     * 3 + 40 = 59, and a pair with a 10-pixel icon and 20-pixel text adds 10 + 3 + 20. Height is
     * the cached font height unless a main icon is set.
     */
    public Dimension getPreferredSize () {
	Dimension d = new Dimension (0, itsFontMetrics.getHeight());
	
	if (itsMainIcon != null) {
	    d.width += itsMainIcon.getIconWidth() + theIconTextGap;
	    // The icon height replaces the font height rather than taking the larger of the two.
	    d.height = itsMainIcon.getIconHeight();
	}
	
	if (itsMainText != null) {
	    d.width += itsFontMetrics.stringWidth (itsMainText);
	}
	
	if (!itsTrailingIcons.isEmpty()) {
	    for (Iterator i = itsTrailingIcons.iterator(); i.hasNext();) {
		Icon icon = (Icon)i.next();
		d.width += icon.getIconWidth();
	    }
	}
	
	if (itsTrailingText != null) {
	    d.width += theIconTextGap + itsFontMetrics.stringWidth (itsTrailingText);
	}
	
	if (itsIcons != null) {
	    for (int j = 0; j < itsIcons.size(); j++) {
		ImageIcon icon = (ImageIcon)itsIcons.elementAt (j);
		if (icon != null) {
		    d.width += icon.getIconWidth();
		    String text = (String)itsTexts.elementAt (j);
		    d.width += theIconTextGap + itsFontMetrics.stringWidth (text);
		} else {
		    String text = (String)itsTexts.elementAt (j);
		    d.width += itsFontMetrics.stringWidth (text);
		}
	    }
	}
	
	return d;

    }

    /**
     * Fills the whole cell with the background, centers the content vertically against the
     * preferred height, and advances x by the same amounts getPreferredSize adds. Text is placed
     * by its baseline, p.y plus the font ascent.
     */
    public void paint (Graphics g) {
	Point p = new Point();
	FontMetrics fm = g.getFontMetrics();
	int ascent = fm.getAscent();

	g.setColor (itsBackgroundColor);
	int height = getHeight();
	g.fillRect (p.x, p.y, getWidth(), height);
	int preferredHeight = getPreferredSize().height;
	// A 20-pixel cell with preferred height 16 starts its content 2 pixels down; a cell shorter
	// than its preferred height gets a negative offset.
	p.y += (height - preferredHeight)/2;

	// The mouse-over color replaces the foreground for every string drawn below.
	if (isMouseOverTarget) {
	    g.setColor (mouseOverTargetColor);
	} else {
	    g.setColor (itsForegroundColor);		
	}
        if (itsMainIcon != null) {
	    itsMainIcon.paintIcon (this, g, p.x, p.y);
	    p.x += itsMainIcon.getIconWidth() + theIconTextGap;
	}
	if (itsMainText != null) {
	    g.drawString (itsMainText, p.x, p.y + ascent);
	    p.x += fm.stringWidth (itsMainText);
	}
	if (!itsTrailingIcons.isEmpty()) {
	    for (Iterator i = itsTrailingIcons.iterator(); i.hasNext();) {
		Icon icon = (Icon)i.next();
		icon.paintIcon (this, g, p.x, p.y);
		p.x += icon.getIconWidth();
	    }
	}
	if (itsTrailingText != null) {
	    p.x += theIconTextGap;
	    g.drawString (itsTrailingText, p.x, p.y + ascent);
	}
	if (itsIcons != null) {
	    for (int j = 0; j < itsIcons.size(); j++) {
		ImageIcon icon = (ImageIcon)itsIcons.elementAt (j);
		if (icon != null) {
		    // Pair icons sit 2 pixels lower than the other parts.
		    icon.paintIcon (this, g, p.x, p.y + 2);
		    p.x += icon.getIconWidth();
		    String text = (String)itsTexts.elementAt (j);
		    p.x += theIconTextGap;
		    g.drawString (text, p.x, p.y + ascent);
		    p.x += fm.stringWidth (text);
		} else {
		    // Without an icon the text gets a leading space instead of the icon gap.
		    String text = new StringBuffer().append(" ").append((String)itsTexts.elementAt (j)).toString();
		    g.drawString (text, p.x, p.y + ascent);
		    p.x += fm.stringWidth (text);
		}
	    }
	}

	// Drawn last so the outline sits over the content; the -1 keeps its right and bottom edges
	// inside the cell.
	if (isDropTarget) {
	    g.setColor (itsDropTargetColor);	    
	    g.drawRect (0, 0, getWidth() - 1, getHeight() - 1);
	}
    }
    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class surfaces as an
     * unchecked error.
     */
    static Class classForName (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError (e.getMessage());
        }
    }
}
