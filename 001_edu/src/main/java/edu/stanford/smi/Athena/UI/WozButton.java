/*
 * A button that starts a drag carrying the text "WOZ" when the user drags from it; it is both the
 * gesture listener that starts the drag and the source listener for that drag.
 */
package edu.stanford.smi.Athena.UI;

import java.io.File;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/*
 *
 * Drag and drop button that carries the text "WOZ".
 */

public class WozButton extends JButton implements DragSourceListener, DragGestureListener {

	DragSource dragSource;
	DragGestureRecognizer recognizer;

	public WozButton(ImageIcon icon)
	{
		super (icon);
		setSize(new Dimension(10,10));
		dragSource = new DragSource();
		// The recognizer watches this button and calls dragGestureRecognized on it for copy or
		// move gestures.
		recognizer = dragSource.createDefaultDragGestureRecognizer  (this, DnDConstants.ACTION_COPY_OR_MOVE, this);
	}

	public void dragGestureRecognized(DragGestureEvent e)
	{
		StringSelection text = new StringSelection ("WOZ");
		// The text is wrapped in TransferableObject before being handed to startDrag.
		Transferable t = new TransferableObject(text);

		// The drag image is loaded from images under HTNStatic.eonHome and is
		// offset 10,10 from the cursor.
		e.startDrag (DragSource.DefaultCopyDrop,
                 	Toolkit.getDefaultToolkit().getImage(HTNStatic.eonHome + File.separator + "images" + File.separator + "woz_icon.gif"),
                 	new Point(10,10),
                 	t,
                 	this);
	}

  	/**
  	 * The drag source reacts to none of these callbacks; they are empty to meet the
  	 * DragSourceListener contract.
  	 */
  	public void dragEnter(DragSourceDragEvent e) {}

	public void dragOver(DragSourceDragEvent e) {}

	public void dragExit(DragSourceEvent e) {}

	public void dragDropEnd(DragSourceDropEvent e) {}

	public void dropActionChanged(DragSourceDragEvent e) {}
}
