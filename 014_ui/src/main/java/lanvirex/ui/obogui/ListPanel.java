/*
 * Shows a single-selection list of OWL adaptor entries beside Add, Remove and Delete buttons, with
 * a list model picked by the mode passed to init. updateAll loads the model from a resource, or
 * empties it on null. Add asks the entry panel for a new element built against the current
 * instance's OWL model, so nothing is added until updateAll has received a non-null resource.
 * Remove hands the selected entry back to the entry panel before deleting it, while Delete just
 * deletes it. The buttons and the selection listener that enables Delete are only set up when an
 * entry panel is given.
 */
package lanvirex.ui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListPanel extends JPanel implements ListSelectionListener{
    private JList list;
    private OWLAdaptorListModel listModel;
    private RDFResource instance;
    private int mode;

    
    private static final String editString = "Remove";
    private static final String hireString = "Add";
    private static final String fireString = "Delete";

    private JButton editButton;
    private JButton fireButton;

    private EntryPanel entrypanel;
    private SynonymDataDialog selectionpanel; // dialog panel to edit current term selection
    private JScrollPane listScrollPane;

    /**
     * Mode values passed to init; DEFAULT matches no adaptor branch and gets a plain model that
     * holds what is added to it and loads nothing from a resource.
     */
    public static int DEFAULT=0;
    public static int DBXREF=1;
    public static int SYNONYM=2;
    public static int SUBSET=3;
    public static int ALTID=4;
    public static int CONSIDER=5;
    
    /**
     * The dialog can only be registered as a listener here, after init, because init is what
     * creates the list.
     */
    public ListPanel(EntryPanel ep, SynonymDataDialog sp, int m){
	super(new BorderLayout());
	entrypanel=ep;
	selectionpanel=sp;
	init(null,m);
	list.addListSelectionListener(selectionpanel);

    }

    public ListPanel(EntryPanel ep, int m){
	super(new BorderLayout());
	entrypanel=ep;
	selectionpanel=null;
	init(null,m);
    }

    /**
     * The list starts with the vector's elements, in the plain model of the DEFAULT mode.
     */
    public ListPanel(EntryPanel ep, Vector v){
	super(new BorderLayout());
	entrypanel=ep;
	selectionpanel=null;
	init(v,DEFAULT);
    }

    public ListPanel(int m){
	super(new BorderLayout());
	entrypanel=null;
	selectionpanel=null;
	init(null,m);
    }

    
    /**
     * Every constructor calls this once; it replaces the model and list but never removes
     * components, so calling it again would add a second scroll pane.
     */
    public void init(Vector v, int m){
	mode=m;


	listModel = null;
	if(mode==DBXREF){
	    listModel=new DBXAdaptorVector();
	}
	else if(mode==SYNONYM){
	    listModel=new SynonymAdaptorVector();
	}
	else if (mode==SUBSET){
	    listModel=new SubsetAdaptorVector();
	}
	else if(mode==ALTID){
	    listModel=new AltIdAdaptorVector();
	}
	else if(mode==CONSIDER){
	    listModel=new ConsiderAdaptorVector();
	}
	else{
	    listModel=new OWLAdaptorListModel(){
		public void init(RDFResource N){
		}
	    };
	}

	// Initial elements go through the model's own addElement, so a mode-specific model handles
	// them just as it handles later additions.
	if(v!=null){
	    for(int i=0;i<v.size();i++){
		listModel.addElement(v.elementAt(i));
	    }
	    
	}


	// The icons are looked up relative to this class's package, in an img folder next to it.
	ImageIcon del_icon =  new ImageIcon(ListPanel.class.getResource("img/delete.png"));
	ImageIcon left_icon =  new ImageIcon(ListPanel.class.getResource("img/left_green.png"));
	ImageIcon right_icon =  new ImageIcon(ListPanel.class.getResource("img/right_yellow.png"));

	
	// The prototype sizes every cell from this one string rather than measuring each element;
	// DBXREF mode gets a narrower 15-character cell.
	String prototypeDBXData = "0123456789ABCDE01234"; // 20 characters
	if (mode==DBXREF) // 15 characters, ie DBXREF
	    prototypeDBXData = "0123456789ABCDE"; 


	//Create the list and put it in a scroll pane.
	list = new JList(listModel);
	int cr=getBackground().getRed();
	int cg=getBackground().getGreen();
	int cb=getBackground().getBlue();
	// Lightens the panel background by 10 per channel; each channel is capped at 255, the most
	// Color accepts.
	list.setBackground(new Color(Math.min(255,cr+10),Math.min(255,cg+10),Math.min(255,cb+10)));
	list.setForeground(Color.black);

	list.setPrototypeCellValue(prototypeDBXData);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	// Without an entry panel, this renderer draws every cell with the list background and black
	// text, ignoring isSelected and cellHasFocus, so a selection is not highlighted.
	if(entrypanel==null){
	    list.setCellRenderer(new MyCellRenderer());
	}

	// Registered only when the buttons exist, because valueChanged enables or disables the Delete
	// button.
	if(entrypanel!=null){
	    list.addListSelectionListener(this);
	}


	list.setVisibleRowCount(5);

	list.clearSelection();
	listScrollPane = new JScrollPane(list);


	JButton hireButton = new JButton(hireString, left_icon);
	HireListener hireListener = new HireListener(hireButton);
	hireButton.setActionCommand(hireString);
	hireButton.addActionListener(hireListener);
	
	fireButton = new JButton(fireString, del_icon);
	fireButton.setActionCommand(fireString);
	fireButton.addActionListener(new FireListener());

	
	editButton = new JButton(editString, right_icon);
	editButton.setActionCommand(editString);
	editButton.addActionListener(new EditListener());
	

	JPanel buttonPane  = new JPanel();
	buttonPane.setLayout(new GridBagLayout());

	// The buttons stack in column 0, rows 0 to 2, each with a 1-pixel inset. In SUBSET mode a
	// blank label takes row 1 instead of the Remove button, which keeps Delete on row 2.
	constrain(buttonPane, hireButton, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.0, 0.0, 1, 1, 1, 1);
	if (mode!=SUBSET)
	    constrain(buttonPane, editButton, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.0, 0.0, 1, 1, 1, 1);
	else
	    constrain(buttonPane, new JLabel("   "), 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.0, 0.0, 1, 1, 1, 1);
	constrain(buttonPane, fireButton, 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 0.0, 0.0, 1, 1, 1, 1);

	
	add(listScrollPane, BorderLayout.CENTER);
	if(entrypanel!=null){
	    add(buttonPane, BorderLayout.EAST);
	}
    }

    /**
     * For a non-null resource, that resource becomes the current instance and the model reloads
     * from it. For null, the list is emptied but the instance field keeps its previous value, so
     * Add still builds against the earlier resource.
     */
    public void updateAll(RDFResource r){
	// a new instance has been selected - this is the current instance
	if(r!=null){
	    instance=r;
	    listModel.init(instance);
	    list.clearSelection();

	    list.repaint();	
	}
	else{
	    listModel.removeAllElements();
	    list.repaint();
	}


    }

    /**
     * Returns null when nothing is selected; otherwise every model element must be an
     * OWLAdaptorElement, or the cast fails.
     */
    public RDFResource getSelection(){
	// get the selected instance from list

	int index = list.getSelectedIndex();
	if (index<0)
	    return null;
	OWLAdaptorElement e = (OWLAdaptorElement)listModel.elementAt(index);
	return e.getInstance();

    }

    /**
     * Returns null when there is no entry panel, or before updateAll has set an instance;
     * HireListener treats null as incomplete input.
     */
    public OWLAdaptorElement getNewObject(){
	// gets the data from the entrypanel
	if(entrypanel!=null){
	    if(instance!=null){
		return entrypanel.getObject(instance.getOWLModel());
	    }
	}
	return null;
    }
    
    /**
     * Moves the selected entry back into the entry panel for editing and removes it from the
     * model. entrypanel is used without a null check, which works because the buttons are only
     * added when it exists.
     */
    class EditListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
	    // copy item back to entry panel

	    int index = list.getSelectedIndex();
	    if (index<0)
		return;
	    
	    OWLAdaptorElement temp = (OWLAdaptorElement) listModel.elementAt(index);
	    entrypanel.setObject(temp);

	    listModel.remove(index); // remove item from original list

	    int size = listModel.getSize();
	    
	    if (size == 0) { //Nobody's left, disable firing.
		fireButton.setEnabled(false);
		editButton.setEnabled(false);
	        //Remove highlite and repaint
		list.clearSelection();
		list.repaint();
	    } else { //Select an index.
		// The selection stays at the same position after a removal. For example, with 3 entries
		// and index 2 removed, size becomes 2, which equals index, so index 1 is selected;
		// removing index 0 of 3 selects the new index 0.
		if (index == size) //removed item in last position
		    index--;
		list.setSelectedIndex(index);
		list.ensureIndexIsVisible(index);
		list.repaint();
	    }
	}
    }
    
    /**
     * Same removal and reselection steps as EditListener, but the removed entry is discarded
     * instead of being copied to the entry panel.
     */
    class FireListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
	    int index = list.getSelectedIndex();
	    if (index<0)
		return;
	    
	    listModel.remove(index);

	    int size = listModel.getSize();
	    
	    if (size == 0) { //Nobody's left, disable firing.
		fireButton.setEnabled(false);
		editButton.setEnabled(false);
	        //Remove highlite and repaint
		list.clearSelection();
		list.repaint();
	    } else { //Select an index.
		if (index == size) //removed item in last position
		    index--;
		list.setSelectedIndex(index);
		list.ensureIndexIsVisible(index);
		list.repaint();
	    }
	    


	}
    }
    
    class HireListener implements ActionListener{
	private boolean alreadyEnabled = false;
	private JButton button;
	
	public HireListener(JButton button){
	    this.button = button;
	}
	
	/**
	 * Duplicates are found by the model's contains, which compares toString texts, so an element
	 * with the same text as an existing entry only triggers a repaint. A new element is appended
	 * and selected, and the selection event re-enables Delete through valueChanged. Then the entry
	 * panel is cleared.
	 */
	public void actionPerformed(ActionEvent e){
	    OWLAdaptorElement element = getNewObject();
	    if(element==null){ // missing some essential info
		return;
	    }
	    if(alreadyInList(element)){
		list.repaint();
		return;
	    }
	    
	    listModel.addElement(element);

	    int index = listModel.getSize() - 1;
	    
	    list.setSelectedIndex(index);
	    list.ensureIndexIsVisible(index);

	    //Since we added an item, enable removal.
	    editButton.setEnabled(true);
	    list.repaint();

	    entrypanel.clear(); // this will clear the entry

	    
	}

	protected boolean alreadyInList(Object name) {
	    return listModel.contains(name);
	}

	/**
	 * These handlers take document events: the button is enabled when text is inserted, disabled
	 * when the document becomes empty, and on a change enabled only if text remains.
	 */
	public void insertUpdate(DocumentEvent e) {
	    enableButton();
	}

	public void removeUpdate(DocumentEvent e) {
	    handleEmptyTextField(e);
	}

	public void changedUpdate(DocumentEvent e) {
	    if (!handleEmptyTextField(e)) {
		enableButton();
	    }
	}
	
	private void enableButton() {
		button.setEnabled(true);
	}
	
	private boolean handleEmptyTextField(DocumentEvent e) {
	    if (e.getDocument().getLength() <= 0) {
		button.setEnabled(false);
		alreadyEnabled = false;
		return true;
	    }
	    return false;
	}
    }


	/**
	 * Intermediate events during a selection drag are ignored; once it settles, Delete is enabled
	 * exactly when an index is selected.
	 */
	public void valueChanged(ListSelectionEvent e){

	if (e.getValueIsAdjusting() == false) {

            if (list.getSelectedIndex() == -1) {
	    //No selection, disable fire button.
		fireButton.setEnabled(false);
	    } else {
	    //Selection, enable the fire button.
		fireButton.setEnabled(true);
	    }
       }
	

    }

    class MyCellRenderer extends JLabel implements ListCellRenderer {
	public Component getListCellRendererComponent(JList list, Object value, int index,boolean isSelected, boolean cellHasFocus) {
	        setText(value.toString());
	        setBackground(list.getBackground());
	        setForeground(Color.black);
	        setEnabled(list.isEnabled());
		setFont(list.getFont());
		// Opaque is needed for a JLabel to paint the background set above.
		setOpaque(true);
		return this;
	    }
	}

    /**
     * Builds an empty frame titled ListPanel, with no panel added, that exits the program when
     * closed.
     */
    private static void createAndShowGUI() {
      //Make sure we have nice window decorations.
      JFrame.setDefaultLookAndFeelDecorated(true);

      JFrame frame = new JFrame("ListPanel");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

      //Display the window.
      frame.pack();
      frame.setVisible(true);
}
    /**
     * The cast requires the container to already use a GridBagLayout. Insets are set only when the
     * four margins sum above zero; the button calls pass 1,1,1,1, which sums to 4, giving
     * Insets(1,1,1,1).
     */
    public void constrain(Container container,Component component,int grid_x,int grid_y,int grid_width,int grid_height,int fill, int anchor,   double weight_x, double weight_y,   int top, int left, int bottom, int right ){
        GridBagConstraints cs = new GridBagConstraints();

        cs.gridx = grid_x; // 0 column
            cs.gridy = grid_y; //      row
        cs.gridwidth = grid_width; // default 1   // num columns to use
        cs.gridheight = grid_height; // default 1

        cs.fill=fill; // fill
        cs.anchor=anchor;
        
        cs.weightx=weight_x; // 0.0-1.0
        cs.weighty=weight_y; 
        if(top+bottom+left+right>0)
        cs.insets = new Insets(top,left,bottom,right);

        ((GridBagLayout)container.getLayout()).setConstraints(component,cs);
        container.add(component);
    }

    
    /**
     * The frame is built on the event-dispatch thread, as Swing requires.
     */
    public static void main(String[] args) {
      //Schedule a job for the event-dispatching thread:
      //creating and showing this application's GUI.
      javax.swing.SwingUtilities.invokeLater(new Runnable() {
	  public void run() {
	      createAndShowGUI();
	  }
      });
    }
}
