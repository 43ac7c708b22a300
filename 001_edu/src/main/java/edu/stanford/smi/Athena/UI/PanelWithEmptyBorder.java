/*
 * A JPanel with an empty border of the given widths that fills a red rectangle inside that border
 * before the normal panel painting runs.
 */
package edu.stanford.smi.Athena.UI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PanelWithEmptyBorder extends JPanel {
  public PanelWithEmptyBorder(int top, int left, int bottom,
			      int right) {
    setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
  }
  public void paintComponent(Graphics g) {
    Dimension size = this.getSize();
    Insets insets = this.getInsets();
    g.setColor(Color.red);
    // With a 5-pixel border on a 100x60 panel, this fills a 90x50 area starting at (5,5).
    g.fillRect(insets.left, insets.top,
               size.width - (2*insets.left),
               size.height - (2*insets.top));
    super.paintComponent(g);
  }
}
