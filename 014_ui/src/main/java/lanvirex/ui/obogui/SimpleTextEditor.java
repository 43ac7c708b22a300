package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Text editor for the literal values of one property of a resource. Typed text shows in
 * OBOPanel.editcolour until the editor loses the focus; then it replaces the property's values.
 * In the reified form (a definition) the text is the label of a node that the resource points to
 * by the property; the node is created on the first edit.
 */
public class SimpleTextEditor extends JPanel implements DocumentListener {

    protected JTextArea text;
    private RDFResource instance; // resource edited
    private RDFProperty property; // its property holding the text or the node
    private RDFResource node; // reified form: node holding the text
    private RDFProperty nodeProperty; // reified form: node's property holding the text
    private String nodeClass; // reified form: class of a new node
    private DBXDataPanel dbxpanel; // reified form: shows the node's DbXRefs
    /**
     * True while updateAll loads the text, so loading does not mark the text as edited.
     */
    private boolean loading;

    /** Multi-line editor of the given panel size, its text scrolled in the given size. */
    public SimpleTextEditor(Dimension panelSize, Dimension textSize) {
	super(new BorderLayout());
	text = new JTextArea();
	text.setLineWrap(true);
	text.setWrapStyleWord(true);
	JScrollPane scroll = new JScrollPane(text);
	scroll.setPreferredSize(textSize);
	init(scroll);
	setPreferredSize(panelSize);
    }

    /** One-line editor of the given width in columns, scrolled or not. */
    public SimpleTextEditor(int columns, boolean scrolled) {
	super(new BorderLayout());
	text = new JTextArea(1, columns);
	init(scrolled ? (JComponent) new JScrollPane(text) : text);
    }

    private void init(JComponent c) {
	add(c, BorderLayout.CENTER);
	text.getDocument().addDocumentListener(this);
	text.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent e) {
		store();
	    }
	});
    }

    /** Edits the values of property on r. */
    public void updateAll(RDFResource r, RDFProperty p) {
	updateAll(r, p, null, null, null, null);
    }

    /**
     * Edits the nodeProp values of node n, which r points to by p. A null n is created, typed by
     * nodeCls, on the first edit and then shown to the DbXRef panel.
     */
    public void updateAll(RDFResource r, RDFProperty p, RDFResource n, RDFProperty nodeProp,
			  String nodeCls, DBXDataPanel dbx) {
	store(); // text still being edited belongs to the previous resource
	instance = r;
	property = p;
	node = n;
	nodeProperty = nodeProp;
	nodeClass = nodeCls;
	dbxpanel = dbx;
	String s = (nodeProperty == null) ? Util.getAllLiteralValues(instance, property)
	    : Util.getAllLiteralValues(node, nodeProperty);
	// setText fires remove and insert events, which would otherwise turn the loaded text into an
	// edit.
	loading = true;
	text.setText(s == null ? "" : s);
	loading = false;
	// Black means unedited, so a following store writes nothing.
	text.setForeground(Color.black);
    }

    /** Writes the edited text into the model. */
    public void store() {
	// The foreground colour is the edited flag: only text shown in editcolour is written, so a
	// store without an edit never touches the model.
	if (instance == null || !text.getForeground().equals(OBOPanel.editcolour))
	    return;
	String s = text.getText().trim();
	if (nodeProperty == null) {
	    // Old values are replaced, not merged: all literals are deleted before the new one is
	    // added.
	    Util.deleteAllLiteralValues(instance, property);
	    Util.addLiteralValue(instance, property, s);
	} else {
	    if (node == null) {
		// No node is created for empty text, so clearing a definition that was never saved leaves
		// the model unchanged.
		if (s.equals("")) {
		    text.setForeground(Color.black);
		    return;
		}
		node = Util.genTypedBlankNode(instance.getOWLModel(), nodeClass);
		// The new node is linked to the resource before its text is written. The DbXRef panel is
		// pointed at it so references attach to that node.
		instance.addPropertyValue(property, node);
		if (dbxpanel != null)
		    dbxpanel.updateAll(node);
	    }
	    Util.deleteAllLiteralValues(node, nodeProperty);
	    Util.addLiteralValue(node, nodeProperty, s);
	}
	text.setForeground(Color.black);
    }

    public void insertUpdate(DocumentEvent e) {
	changed();
    }

    public void removeUpdate(DocumentEvent e) {
	changed();
    }

    /**
     * Attribute changes leave the text as it is, so they do not mark an edit.
     */
    public void changedUpdate(DocumentEvent e) {
    }

    private void changed() {
	if (!loading)
	    text.setForeground(OBOPanel.editcolour);
    }
}
