package lanvirex.ui.pwholegui;

import edu.stanford.smi.protegex.owl.model.RDFProperty;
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

public class ListPanel extends JPanel
  implements ListSelectionListener
{
  /******************** private attributes ********************/	
	//graphical component
  private JList list;
  
  //underlying data
  private OWLAdaptorListModel listModel;
  
  //default instance (for some types of list panel)
  private RDFResource instance;
  
  /**
   * Only DEFAULT creates a list model; any other mode leaves listModel null and later calls on it
   * fail.
   */
  private int mode;
  
  private static final String editString = "Remove";

  private static final String hireString = "Add";

  private static final String fireString = "Delete";
  
  private JButton editButton;
  
  private JButton fireButton;

  //listScrollPane is the main graphical component - which houses the list
  private JScrollPane listScrollPane;
        
  //a panel to manually enter/select an object to add to the list
  private EntryPanel entrypanel;
  
  private JPanel selectionpanel;
  
  public static int DEFAULT = 0;
  
  /******************** constructor ********************/	
  
  public ListPanel(int arg, RDFProperty pProp, boolean isParentPanel)
  {
	  super(new BorderLayout());
	  entrypanel=null;
	  selectionpanel=null;
	  
	  isParent = isParentPanel;
	  
	  // entrypanel is null here, so init installs the custom renderer and leaves out the button
	  // column and selection listener.
	  init(null, arg, pProp, isParentPanel);
	  
  }
  
  public void init(Vector pListItems,int arg, RDFProperty pProp,  boolean isParentPanel)
  {
    mode = arg;
    
    listModel=null;
        
    //default list model
    if(mode == ListPanel.DEFAULT)    
      listModel = new POAdaptorVector(pProp,isParentPanel);
    
    //add any initial items to the list
    if (pListItems != null)
      for (int i = 0; i < pListItems.size(); i++)
        listModel.addElement(pListItems.elementAt(i));
    
    ImageIcon deleteIcon = new ImageIcon(ListPanel.class.getResource("img/delete.png"));
    ImageIcon leftIcon = new ImageIcon(ListPanel.class.getResource("img/left_green.png"));
    ImageIcon rightIcon = new ImageIcon(ListPanel.class.getResource("img/right_yellow.png"));

    String prototypeString = "0123456789ABCDE01234";

    String prototypeValue = "0123456789ABCDE";
     
    //create the list and put it in a scroll pane
    list = new JList(listModel);

    int b_red = this.getBackground().getRed();
    int b_green = this.getBackground().getGreen();
    int b_blue = this.getBackground().getBlue();
       
    // Lightens the panel background by 10 per channel, e.g. 238 becomes 248; a channel above 245
    // is capped at 255.
    list.setBackground(new Color(Math.min(255, b_red+10),Math.min(255, b_green+10),Math.min(255, b_blue+10)));
    
    list.setForeground(Color.black);
    // Sizes cells from this 15-character string, so row width does not depend on list contents.
    list.setPrototypeCellValue(prototypeValue);  
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    //if no entry panel is defined use the custom cell renderer
    if(entrypanel==null)
    	list.setCellRenderer(new MyCellRenderer());
    
    if(entrypanel!=null)//input panel defined
    	list.addListSelectionListener(this);

    list.setVisibleRowCount(5);
    list.clearSelection();
    listScrollPane = new JScrollPane(list);
    
    //add button (if ad objects directly to the list)
    JButton hireButton;
    hireButton = new JButton(hireString,leftIcon);
    HireListener hireListener = new HireListener(hireButton);
    hireButton.setActionCommand(hireString);
    hireButton.addActionListener(hireListener);

    //button to delete the selection
    fireButton = new JButton(fireString,deleteIcon);
    fireButton.setActionCommand(fireString);
    fireButton.addActionListener(new FireListener());
    
	//button to edit the selection
    editButton = new JButton(editString,rightIcon);
    editButton.setActionCommand(editString);
    editButton.addActionListener(new EditListener());
 
    //panel to the right of the list scroll pane
    JPanel controlPane = new JPanel();
    controlPane.setLayout(new GridBagLayout());
    constrain(controlPane, hireButton, 0,0, 1,1, 1, GridBagConstraints.NORTHWEST, 0,0,1,1,1,1);
    constrain(controlPane, editButton, 0,1, 1,1, 1, GridBagConstraints.NORTHWEST, 0,0,1,1,1,1); 
    constrain(controlPane, fireButton, 0,2, 1,1, 1, GridBagConstraints.NORTHWEST, 0,0,1,1,1,1); 
    
    //put the list scroll pane (& control panel) into the main panel, i.e. "this"
    this.add(listScrollPane,BorderLayout.CENTER);   
    if(entrypanel!=null)//input panel defined
    	this.add(controlPane, BorderLayout.EAST);  
  }

  /******************** public methods *******************/ 

  // (the instance is passed in as from another gui component)
  public void updateAll(RDFResource pInst)
  {
    // A non-null resource makes the model re-read its items from it; null only empties the list
    // and keeps the previous instance.
    if (pInst!=null)
    {
      instance = pInst;

      //list model is POAdaptorVector (for example) it will initialise itself by
      //parsing relevant properties  
      listModel.init(instance);
      list.clearSelection();
      list.repaint();
    }
    else
    {
      //otherwise remove all elements (and leave a blank space!)
      listModel.removeAllElements();;      
      list.repaint();
    }
  }

  
  public RDFResource getSelection()
  {
    int index = list.getSelectedIndex();
    // -1 from getSelectedIndex means no selection.
    if (index < 0) return null;
    else return ((OWLAdaptorElement)listModel.elementAt(index)).getInstance();    
  }
  
  
  public OWLAdaptorElement getNewObject()
  {    
    // Needs both an entry panel and a current instance, since the entry panel builds against that
    // instance's OWL model.
    if (entrypanel!=null && instance!=null)
    {
      return entrypanel.getObject(instance.getOWLModel());
    }
    else return null;
  }
  
  /******************** private classes ********************/ 
  class EditListener implements ActionListener
  {
    /**
     * Moves the selected element back into the entry panel for editing and removes it from the
     * list.
     */
    public void actionPerformed(ActionEvent e) 
    {
      // move whatever is selected back into the entry panel
      int index = list.getSelectedIndex();
            
      if(index<0)
        return;
      
      //get the OWLAdaptorElement selected
      OWLAdaptorElement selectedObject = (OWLAdaptorElement)listModel.elementAt(index);
      
      //set the selection in the entry panel
      entrypanel.setObject(selectedObject);
      
      //remove item from list
      listModel.remove(index);

      int size = listModel.getSize();

      if (size == 0) { //Nothing's left, so disable firing.
        fireButton.setEnabled(false);
        editButton.setEnabled(false);
        list.clearSelection();
        list.repaint();
      }        
      else {          
        // If the removed item was last, select the new last item; otherwise the same index now
        // points to the following item.
        if (index >= size)
          index = size-1;  //removed item in last position
        
        list.setSelectedIndex(index);  
        list.ensureIndexIsVisible(index);
        list.repaint();
      }
    }
  }
  
  /**
   * Deletes the selected element and moves the selection to a neighbour, disabling both buttons
   * once the list is empty.
   */
  class FireListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      // remove whatever is selected
      int index = list.getSelectedIndex();
      
      if(index<0)
        return;
      
      //remove item from list
      listModel.remove(index);

      int size = listModel.getSize();

      if (size == 0) { //Nothing's left, so disable firing.
        fireButton.setEnabled(false);
        editButton.setEnabled(false);
        list.clearSelection();
        list.repaint();
      }        
      else { //Select an index.
        if (index >= size)
          index = size-1;
        
        list.setSelectedIndex(index);  
        list.ensureIndexIsVisible(index);
        list.repaint();
        
      }
      
      
    }
  }

  //Listener for the add button.
  class HireListener implements ActionListener 
  {
    private boolean alreadyEnabled = false;
    private JButton button;

    public HireListener(JButton button) {
      this.button = button;
    }

    public void actionPerformed(ActionEvent e) 
    {
      OWLAdaptorElement object = getNewObject();
        
      if (object == null) return;

      // Duplicates are judged by display text, not identity; see OWLAdaptorListModel.contains.
      if (alreadyInList(object)) {
        list.repaint();
        return;
      } 

      listModel.addElement(object);      

      //Select the new item (the last one) and make it visible.
      int index= listModel.getSize()-1;
      list.setSelectedIndex(index);
      list.ensureIndexIsVisible(index);
      editButton.setEnabled(true);
      list.repaint();
      
      // The entry panel is cleared only when the item was actually added, so a rejected duplicate
      // stays editable.
      entrypanel.clear();
    }

    //This method tests for string equality. You could certainly
    //get more sophisticated about the algorithm.  For example,
    //you might want to ignore white space and capitalization.
    protected boolean alreadyInList(Object object) {
      return listModel.contains(object);
    }

    //Text was inserted: enable the button.
    public void insertUpdate(DocumentEvent e) {
        enableButton();
    }

    //Text was removed: disable the button if nothing is left.
    public void removeUpdate(DocumentEvent e) {
        handleEmptyTextField(e);
    }

    //Text was changed: enable the button unless it is empty.
    public void changedUpdate(DocumentEvent e) {
        if (!handleEmptyTextField(e)) {
            enableButton();
        }
    }

    private void enableButton() {
            button.setEnabled(true);
    }

    /**
     * Returns true and disables the add button when the document is empty.
     */
    private boolean handleEmptyTextField(DocumentEvent e) {
        if (e.getDocument().getLength() <= 0) {
            button.setEnabled(false);
            alreadyEnabled = false;
            return true;
        }
            return false;
    }
  }

  //This method is required by ListSelectionListener.
  public void valueChanged(ListSelectionEvent e) {
    // Ignores intermediate events while a selection drag is in progress.
    if (e.getValueIsAdjusting() == false) {
      if (list.getSelectedIndex() == -1) {
        //No selection: disable fire button.
        fireButton.setEnabled(false);
      } else {        
        //Selection: enable fire button.
        fireButton.setEnabled(true);        
      }
    }    
  }  
    
  /**
   * Custom cell renderer for rendering list elements
   *
   */
  class MyCellRenderer 
    extends JLabel
    implements ListCellRenderer {
    
    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus)
    {
      // Shows element text only; value must be non-null.
      setText(value.toString());
      setBackground(list.getBackground());
      setForeground(Color.black);
      setEnabled(list.isEnabled());
      setFont(list.getFont());
      setOpaque(true);
      
      return this;
    }
  }
  /******************** main method ********************/ 
  /**
   * Create the GUI and show it.  For thread safety,
   * this method should be invoked from the
   * event-dispatching thread.
   */
  private static void createAndShowGUI() 
  {
    //Make sure we have nice window decorations.
    JFrame.setDefaultLookAndFeelDecorated(true);
    
    //Create and set up the window.
    JFrame frame = new JFrame("ListPanel");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    //Display the window.
    frame.pack();
    frame.setVisible(true);
  }
  
  //used in the constructor to tidyup
  public void constrain(Container container,
                      Component component,
                      int grid_x, int grid_y,
                      int grid_width, int grid_height,
                      int fill,
                      int anchor,
                      double weight_x, double weight_y,
                      int top, int left, int bottom, int right
                      )
  {
    GridBagConstraints cons = new GridBagConstraints();
    cons.gridx = grid_x;
    cons.gridy = grid_y;
    cons.gridwidth = grid_width;
    cons.gridheight = grid_height;
    cons.fill = fill;
    cons.anchor = anchor;
    cons.weightx = weight_x;
    cons.weighty = weight_y;
    
    // Insets are set only when some margin is positive; otherwise the GridBagConstraints default
    // stays.
    if (top+bottom+left+right > 0)
      cons.insets = new Insets(top,left,bottom,right); 
    
    ((GridBagLayout)container.getLayout()).setConstraints(component, cons);
    container.add(component);    
  }
  
  private boolean isParent = true;
  
  public static void main(String[] args) 
  {
    //Schedule a job for the event-dispatching thread:
    //creating and showing this application's GUI.
    javax.swing.SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        createAndShowGUI();
      }
   });    
  }
}
