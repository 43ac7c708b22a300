/*
 * Swing window that loads an OWL ontology from a chosen file with Protégé-OWL, shows its named
 * class hierarchy as a tree that grows as nodes open, searches class labels and shows the comment
 * of the selected class. The load handler parses the file into an OWLModel and stores it in the
 * frame. It then rebuilds the tree from owl:Thing two levels deep, gives the model to the
 * registered ExpandListener, and clears the search and description panes. Opening a node makes the
 * listener add two more levels under each of that node's children. Search scans every user-defined
 * named class and turns each path entry from QueryNode into a list item; selecting an item hands
 * its node to the owlTree helper for the JTree. Tree nodes carry owlNode user objects, and their
 * browser text is the key for finding the class again in the model.
 */
package mitevio;

import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.impl.DefaultRDFSLiteral;
import edu.stanford.smi.protegex.owl.ui.ResourceRenderer;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Main application class
 * 
 */
public class treeJFrame extends JFrame {

    /**
     * The model from the most recent successful load. It is null until then, so the query,
     * tree-selection and result-list handlers rely on a file having been loaded first.
     * ExpandListener keeps its own reference, which loadOWLBtnMouseClicked updates alongside this
     * one.
     */
    private OWLModel owlModel;

    /**
     * TreeWillExpandListener for catching expand events
     *
     */
	class ExpandListener implements TreeWillExpandListener
	{
		private JTree tree;
		/**
		 * Model used to map browser texts back to classes during expansion. Before a load the tree
		 * is hidden, and the load sets this field in the same handler that shows the tree, so a
		 * user expansion does not find it null.
		 */
		private OWLModel owlModel;
		
		/**
		 * Created once in the frame constructor with only the tree; the model arrives later
		 * through setOwlModel on each load.
		 */
		public ExpandListener(JTree tree)
		{
			this.tree = tree;
		}
		
		@Override
		/**
		 * Auto generates children of the OWLNamedClass with
		 * 2 levels of depth.
		 */
		public void treeWillExpand(TreeExpansionEvent e)
		throws ExpandVetoException {
			// Grows the tree lazily. For each child of the node about to open, it looks up the
			// child's class in the model and attaches two levels of that class's subclasses
			// beneath it. Filling children before they are shown matters because DefaultTreeModel
			// treats a node with no children as a leaf, so a child with subclasses would otherwise
			// be drawn with no expand handle. It never throws ExpandVetoException itself.
			TreePath path = e.getPath();
			DefaultMutableTreeNode t_node = (DefaultMutableTreeNode)path.getLastPathComponent();
			for (int i=0; i<t_node.getChildCount();i++)
			{
				DefaultMutableTreeNode tChild_node = (DefaultMutableTreeNode)t_node.getChildAt(i);
				// A child that already has children means this node was filled earlier, so the
				// whole pass stops rather than adding duplicates. Example: for owl:Thing → A → A1
				// → A11 → A111, loading builds Thing, A and A1. Opening Thing stops at once
				// because A already holds A1. Opening A finds A1 empty and adds A11, with A111
				// under it. Opening A again stops at A1. A child whose class has no subclasses
				// stays empty and is looked up again on every expansion.
				if (tChild_node.getChildCount() > 0)
				{
					return;
				}
				owlNode node = (owlNode) tChild_node.getUserObject();
				// The child's owlNode browser text is the key for finding its class;
				// getRDFSNamedClass returns an RDFS class, and the cast expects an OWL named
				// class. The new levels go under the child, not under the node being opened.
				OWLNamedClass cls = (OWLNamedClass)this.owlModel.getRDFSNamedClass(node.getBrowserText());
				addOWLClassInToTree(cls, tChild_node);
			}
		}

		/**
		 * Collapsing keeps the nodes already built, so reopening relies on the child-count check
		 * in treeWillExpand.
		 */
		public void treeWillCollapse(TreeExpansionEvent e) {
		}

		/**
		 * Adds the named subclasses of the OWLNamed class, two levels deep, to the tree
		 * @param owlClass OWLNamed class to be added
		 * @param treeNode tree node containing the OWLNamed class
		 */
		private void addOWLClassInToTree(OWLNamedClass owlClass, DefaultMutableTreeNode treeNode)
		{
			// Same two-level fill as the frame's own addOWLClassInToTree; this copy serves
			// expansions, while the frame's copy builds the first levels under owl:Thing. Each
			// kept subclass becomes a node with its kept subclasses added as leaves, and that node
			// is attached under treeNode after its children. An empty subclass collection adds
			// nothing.
			Iterator iter = owlClass.getNamedSubclasses().iterator();
	        while(iter.hasNext()){
	        	OWLNamedClass cls = null;
	        	// An element that fails the cast to OWLNamedClass, or any error from next(), is
	        	// skipped rather than ending the whole fill.
	        	try
	        	{
	        		cls = (OWLNamedClass)iter.next();
	        	}
	        	catch (Exception e)
	        	{
	        		continue;
	        	}
	        	// Classes whose name contains a colon are left out, and nothing below a skipped
	        	// class is visited from this branch.
	        	if (cls.getName().indexOf(':')>=0)
	        	{
	        		continue;
	        	}
		        owlNode node = new owlNode();
				node.setNode(cls);
				DefaultMutableTreeNode tmpNode = new DefaultMutableTreeNode(node);
				// Second level: the same cast and colon filters apply. These nodes are added
				// without children and are filled when their parent is opened.
				Iterator tmp_iter = cls.getNamedSubclasses().iterator();
				while(tmp_iter.hasNext()){
					OWLNamedClass tmp_cls = null;
		        	try
		        	{
		        		tmp_cls = (OWLNamedClass)tmp_iter.next();
		        	}
		        	catch (Exception e)
		        	{
		        		continue;
		        	}
		        	if (tmp_cls.getName().indexOf(':')>=0)
		        	{
		        		continue;
		        	}
					owlNode tmp_node = new owlNode();
					tmp_node.setNode(tmp_cls);
					DefaultMutableTreeNode tmp_tmpNode = new DefaultMutableTreeNode(tmp_node);
					tmpNode.add(tmp_tmpNode);
				}
				treeNode.add(tmpNode);
	        }
		}
		
		/**
		 * @return loaded OWLModel
		 */
		public OWLModel getOwlModel() {
			return owlModel;
		}

		/**
		 * Sets loaded OWLModel 
		 * @param owlModel OWLModel
		 */
		public void setOwlModel(OWLModel owlModel) {
			// Called from loadOWLBtnMouseClicked after each load, so later expansions look classes
			// up in the newly loaded model rather than the previous one.
			this.owlModel = owlModel;
		}
		
	}
    /**
     * Creates new form treeJFrame
     */
    public treeJFrame() {
        // initComponents must run first because the lines after it use owlTree, which it creates.
        initComponents();
        this.setLocationRelativeTo(null);
        // The name has no leading slash, so the icon is resolved relative to the mitevio package.
        ImageIcon icon = new ImageIcon(getClass().getResource("iatrolexi.png"));
        this.setIconImage(icon.getImage());
        // The single ExpandListener is registered here without a model. loadOWLBtnMouseClicked
        // later finds it among the tree's will-expand listeners and gives it each loaded model.
        ExpandListener listener = new ExpandListener(this.owlTree);
        this.owlTree.addTreeWillExpandListener(listener);
        // Stays hidden until fillTreeWithUMLS installs a model built from a loaded ontology.
        this.owlTree.setVisible(false);
    }

    /**
     * This method customizes default icons on tree
     */
    private void CustomizeTree(){
		// Putting null under these four look-and-feel keys removes the default folder and
		// expand/collapse icons for trees whose UI reads the defaults after this call.
		UIManager.put("Tree.openIcon", null);
		UIManager.put("Tree.closedIcon", null);
		UIManager.put("Tree.expandedIcon", null);
		UIManager.put("Tree.collapsedIcon", null);    	
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        owlTreePanel = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        owlTree = new javax.swing.JTree();
        jTextField1 = new javax.swing.JTextField();
        selectFileBtn = new javax.swing.JButton();
        loadOWLBtn = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        queryPanel = new javax.swing.JPanel();
        queryText = new javax.swing.JTextField();
        queryBtn = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        qResultList = new javax.swing.JList<QueryListItem>();
        jLabel3 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        commentsTextArea = new javax.swing.JTextArea();
        jLabel2 = new javax.swing.JLabel();
        closeBtn = new javax.swing.JButton();

        // Closing the window ends the whole JVM, as the Close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("IatrolexiOWLViewer - Εφαρμογή Απεικόνισης Οντολογιών του έργου \"ΙΑΤΡΟΛΕΞΗ\"");
        setLocationByPlatform(true);

        owlTreePanel.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.blue));

        // Each selection change refills the description pane from the selected class's comments.
        owlTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                owlTreeValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(owlTree);

        selectFileBtn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/mitevio/TM_openfile.gif"))); // NOI18N
        // The buttons' handlers are bound to mouse clicks through MouseAdapter, not to action
        // events.
        selectFileBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                selectFileBtnMouseClicked(evt);
            }
        });

        loadOWLBtn.setText("Φόρτωση Οντολογίας από το Αρχείο");
        loadOWLBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                loadOWLBtnMouseClicked(evt);
            }
        });
        loadOWLBtn.getAccessibleContext().setAccessibleName("loadOWLBtn");

        jLabel1.setForeground(java.awt.Color.blue);
        jLabel1.setText("Αρχείο Οντολογίας:");

        org.jdesktop.layout.GroupLayout owlTreePanelLayout = new org.jdesktop.layout.GroupLayout(owlTreePanel);
        owlTreePanel.setLayout(owlTreePanelLayout);
        owlTreePanelLayout.setHorizontalGroup(
            owlTreePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(owlTreePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(owlTreePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, owlTreePanelLayout.createSequentialGroup()
                        .add(owlTreePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 548, Short.MAX_VALUE)
                            .add(owlTreePanelLayout.createSequentialGroup()
                                .add(jLabel1)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jTextField1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(selectFileBtn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, owlTreePanelLayout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 173, Short.MAX_VALUE)
                        .add(loadOWLBtn, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap(168, Short.MAX_VALUE))))
        );
        owlTreePanelLayout.setVerticalGroup(
            owlTreePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(owlTreePanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(owlTreePanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(jTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(selectFileBtn, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(loadOWLBtn)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE)
                .addContainerGap())
        );

        queryPanel.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.blue));

        queryBtn.setText("Αναζήτηση");
        queryBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                queryBtnMouseClicked(evt);
            }
        });

        // Fires on every selection change, including any clearing of the selection when the list
        // model is replaced; a null selection then ends in the handler's catch.
        qResultList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                qResultListValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(qResultList);

        jLabel3.setForeground(java.awt.Color.blue);
        jLabel3.setText("Αποτελέσματα αναζήτησης:");

        org.jdesktop.layout.GroupLayout queryPanelLayout = new org.jdesktop.layout.GroupLayout(queryPanel);
        queryPanel.setLayout(queryPanelLayout);
        queryPanelLayout.setHorizontalGroup(
            queryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(queryPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(queryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
                    .add(queryPanelLayout.createSequentialGroup()
                        .add(queryText, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(queryBtn, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE))
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 174, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        queryPanelLayout.setVerticalGroup(
            queryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(queryPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(queryPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(queryBtn)
                    .add(queryText, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 21, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.blue));

        commentsTextArea.setColumns(20);
        // Read-only, wrapped text area that the tree-selection handler fills with the chosen
        // comment.
        commentsTextArea.setEditable(false);
        commentsTextArea.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        commentsTextArea.setLineWrap(true);
        commentsTextArea.setRows(5);
        jScrollPane3.setViewportView(commentsTextArea);

        jLabel2.setForeground(java.awt.Color.blue);
        jLabel2.setText("Περιγραφή:");

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
                    .add(jLabel2))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addContainerGap())
        );

        closeBtn.setText("Κλείσιμο");
        closeBtn.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                closeBtnMouseClicked(evt);
            }
        });

        // Main layout: the tree panel on the left, and a right column with the search panel, the
        // description panel and the Close button stacked top to bottom.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(owlTreePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(closeBtn)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(queryPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, owlTreePanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(queryPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(17, 17, 17)
                        .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(18, 18, 18)
                        .add(closeBtn)))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Click event on Close button
     * @param evt event
     */
    private void closeBtnMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_closeBtnMouseClicked
    	// Ends the JVM with status 0, the same outcome as closing the window.
    	System.exit(0);
    }//GEN-LAST:event_closeBtnMouseClicked

    /**
     * Click event on "Select File" button
     * @param evt event
     */
    private void selectFileBtnMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_selectFileBtnMouseClicked
    	JFileChooser chooser = new JFileChooser();
    	// Only files can be picked. The chosen path is just written into the text field; nothing
    	// is loaded until the load button is clicked.
    	chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    	chooser.setApproveButtonText("Choose");
    	// show the filechooser
    	int returnVal = chooser.showOpenDialog(this);
    	// if the user selects a file
    	if(returnVal == JFileChooser.APPROVE_OPTION) {
    			File file = chooser.getSelectedFile();
    			this.jTextField1.setText(file.getPath());
    	}
    	else
    	{
    		// Cancelling, or a dialog error, clears the field. A following load then opens an
    		// empty path, which FileInputStream rejects and the load handler ignores, so the
    		// current model stays in place.
    		this.jTextField1.setText("");
    	}
    }//GEN-LAST:event_selectFileBtnMouseClicked

    /**
     * Value changed event of Query results list
     * @param evt element
     */
    private void qResultListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_qResultListValueChanged
    	try
    	{
    		// A fresh owlTree helper is built on each selection, around the current model and the
    		// visible JTree.
    		owlTree tmpTree = new owlTree(this.getOwlModel(),this.owlTree);
    		// The selected QueryListItem's node is handed to createPathAndExpandTreeByNode. With
    		// no selection, getSelectedValue returns null and the resulting exception is caught.
    		tmpTree.createPathAndExpandTreeByNode(((QueryListItem)this.qResultList.getSelectedValue()).getNode());
    	}
    	catch (Exception e)
    	{    		
    	}
    }//GEN-LAST:event_qResultListValueChanged

    /**
     * Value changed event on Owl Tree
     * @param evt element
     */
    private void owlTreeValueChanged(javax.swing.event.TreeSelectionEvent evt) {//GEN-FIRST:event_owlTreeValueChanged
    	try
    	{
	    	// The selected node's owlNode browser text is used to find the class. With no
	    	// selection, getLastSelectedPathComponent returns null and the outer catch blanks the
	    	// pane.
	    	String bText = ((owlNode)((DefaultMutableTreeNode)this.owlTree.getLastSelectedPathComponent()).getUserObject()).getBrowserText();
	        OWLNamedClass umlsClass = this.getOwlModel().getOWLNamedClass(bText);
	        String grLabel = null;
	        String enLabel = null;
	        try
	        {
		        // Comments are walked looking for Greek (el) and English (en) literals, and for
		        // each language the last one found wins. An exception here, from a collection that
		        // is not a LinkedList or an element that is not a DefaultRDFSLiteral, stops the
		        // walk but keeps any label already found.
		        LinkedList comments = (LinkedList)umlsClass.getComments();
		        Iterator it = comments.iterator();
		        while (it.hasNext())
		        {
		        	DefaultRDFSLiteral individual = (DefaultRDFSLiteral) it.next();
		        	// String.matches requires the whole tag to match, so this accepts exactly el
		        	// and not a regional tag such as el-GR.
		        	if (individual.getLanguage().matches("el"))
		        	{
		        		grLabel = individual.getString();
		        	}
		        	else if (individual.getLanguage().matches("en"))
		        	{
		        		enLabel = individual.getString();
		        	}
		        }
	        }
	        catch (Exception e)
	        {
	        }
	        // Priority is Greek, then English, then the whole comment collection rendered by
	        // toString. Example: a class with "fever"@en and a Greek comment shows the Greek text;
	        // a class with only "fever"@en shows fever.
	        if (grLabel != null)
	        {
				this.commentsTextArea.setText(grLabel);
				this.commentsTextArea.repaint();
				return;
	        }
	        if (enLabel != null)
	        {
				this.commentsTextArea.setText(enLabel);
				this.commentsTextArea.repaint();
				return;
	        }
		// With no el or en comment, the raw collection's toString is shown, so a class with no
		// comments shows the collection's empty form rather than a blank pane.
		this.commentsTextArea.setText(umlsClass.getComments().toString());
    	}
    	catch (Exception e)
    	{
    		this.commentsTextArea.setText("");
    	}
    	// Reached on the fallback and error paths only, because the label paths repaint and return
    	// early.
    	this.commentsTextArea.repaint();
    }//GEN-LAST:event_owlTreeValueChanged

    /**
     * Click event on Query button
     * @param evt event
     */
    private void queryBtnMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_queryBtnMouseClicked
    	List<QueryNode> matchCls = new ArrayList<QueryNode>();
    	matchCls.clear();
    	// Needs a loaded model, since owlModel is read without a null check. Every user-defined
    	// named class is tested in the collection's iteration order, which is the order the
    	// results appear in.
    	Collection classes = owlModel.getUserDefinedOWLNamedClasses();
        Iterator it = classes.iterator();
        while(it.hasNext()){
        	OWLNamedClass cls = (OWLNamedClass) it.next();
        	String browserText = cls.getBrowserText();
        	String grLabel = null;
        	String enLabel = null;
        	try
        	{
        		// Labels, not comments, are matched here. Greek and English values are picked as
        		// in the description handler: the last literal per language is kept, and an
        		// exception keeps the labels found so far.
        		LinkedList labels = (LinkedList)cls.getLabels();
        		Iterator iter = labels.iterator();
        		while (iter.hasNext())
        		{
        			DefaultRDFSLiteral individual = (DefaultRDFSLiteral) iter.next();
        			if (individual.getLanguage().matches("el"))
        			{
        				grLabel = individual.getString();
        			}
        			else if (individual.getLanguage().matches("en"))
        			{
        				enLabel = individual.getString();
        			}
        		}
        	}
        	catch (Exception e)
        	{
        	}
        	// The browser text and both labels, either of which may be null, go into an owlNode
        	// whose toString is the text searched.
        	owlNode tmp = new owlNode(browserText,grLabel,enLabel);
        	// Case-insensitive substring test using the default locale's upper-casing. An empty
        	// query gives indexOf 0, so every user-defined class matches; "FEV" matches a node
        	// that renders as "fever".
        	if (tmp.toString().toUpperCase().indexOf(this.queryText.getText().toUpperCase())>=0)
        	{
        		QueryNode qNode = new QueryNode(tmp);
        		// computeQueryNode fills the QueryNode from the class, with null as its second
        		// argument; its results are read back through getPathBrTexts below.
        		qNode.computeQueryNode(cls, null);
        		matchCls.add(qNode);
        	}
        }
        DefaultListModel listModel = new DefaultListModel();
        for (int i=0; i<matchCls.size();i++)
        {
        	QueryNode tmp = matchCls.get(i);
        	owlNode ndt = tmp.getNode();
        	// Each match yields one list item per entry of this TreeMap, in ascending key order,
        	// so a class with three entries appears three times; a match whose map is empty adds
        	// no item.
        	TreeMap<String,List<String>> map = tmp.getPathBrTexts();
        	Set kSet = map.keySet();
        	Iterator iter = kSet.iterator();
        	while (iter.hasNext())
        	{
        		// Each item pairs the matched owlNode with one entry's list of browser texts and
        		// receives the current model.
        		owlNode addNode = new owlNode(ndt,(List<String>)map.get((String)iter.next()));
        		QueryListItem item = new QueryListItem(owlModel,addNode);
        		listModel.addElement(item);
        	}
        }
        // Replacing the model drops the previous results and their selection; Protégé's
        // ResourceRenderer then draws each item.
        this.qResultList.setModel(listModel);
        this.qResultList.setCellRenderer(new ResourceRenderer());
    }//GEN-LAST:event_queryBtnMouseClicked

    /**
     * Click event for "Load OWL Ontology" button
     * @param evt event
     */
    private void loadOWLBtnMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_loadOWLBtnMouseClicked
    	// The text field is opened as a local file path, relative to the working directory when it
    	// is not absolute.
    	String uri = this.jTextField1.getText();
    	ExpandListener listener = null;
        try {
            // Any exception from here on, such as a missing file or a parse failure, ends the
            // handler silently and the later steps do not run; a missing file leaves the previous
            // model, tree and results untouched.
            FileInputStream fstream = new FileInputStream(uri);
            // Protégé-OWL builds a Jena-backed OWLModel from the stream.
            OWLModel owlModel = ProtegeOWL.createJenaOWLModelFromInputStream(fstream);
            // The frame's model is set before the tree is built, and both happen before the
            // listener gets the model. All of this runs inside one event-thread handler, so no
            // expansion falls in between.
            this.setOwlModel(owlModel);
            fillTreeWithUMLS(owlModel);
            // Entries that are not ExpandListener fail the cast and are skipped by the inner
            // catch; each ExpandListener receives the new model.
            TreeWillExpandListener[] listeners = this.owlTree.getTreeWillExpandListeners();
            for (int i=0; i<listeners.length;i++)
            {
            	try
            	{
            		listener = (ExpandListener)listeners[i];
            		listener.setOwlModel(owlModel);
            	}
            	catch (Exception e)
            	{
            	}
            }
            // The search text, results and description belong to the previous ontology, so they
            // are cleared.
            this.queryText.setText("");
            DefaultListModel listModel = new DefaultListModel();
            this.qResultList.setModel(listModel);
            this.qResultList.repaint();
            this.commentsTextArea.setText("");
            this.commentsTextArea.repaint();
        }
        catch (Exception e){            
        }
    }//GEN-LAST:event_loadOWLBtnMouseClicked

    /**
     * Populates the Tree with OWL classes
     * @param owlModel OWL model to be loaded 
     */
    @SuppressWarnings("unchecked")
	private void fillTreeWithUMLS(OWLModel owlModel)
    {
    	// tree root node, construction with toString and UMLS class
    	OWLNamedClass umlsClass = owlModel.getOWLThingClass();
		// The root is owl:Thing, built from its browser text with no labels, unlike the lower
		// nodes, which wrap their class through setNode.
		owlNode node = new owlNode(umlsClass.getBrowserText(),null,null);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(node);
		DefaultTreeModel treeModel = new DefaultTreeModel(root);
		
		// Fills two levels under the root; deeper levels come from ExpandListener as nodes open.
		addOWLClassInToTree(umlsClass, root);
		
		// A new DefaultTreeModel replaces the previous ontology's tree entirely, and the tree
		// hidden by the constructor becomes visible.
		this.owlTree.setModel(treeModel);
		this.owlTree.setVisible(true);
    }
    
    /**
     * Adds the OWLNamedClass in the JTree object provided
     * @param owlClass owl named class to be added in tree
     * @param treeNode node containing the tree
     */
    private void addOWLClassInToTree(OWLNamedClass owlClass, DefaultMutableTreeNode treeNode)
	{
		// Builds the first two levels under owl:Thing at load time, with the same casts, colon
		// filter and two-level shape as ExpandListener's copy. Nodes made at load and on expansion
		// therefore look alike to treeWillExpand.
		Iterator iter = owlClass.getNamedSubclasses().iterator();
        while(iter.hasNext()){
        	OWLNamedClass cls = null;
        	try
        	{
        		cls = (OWLNamedClass)iter.next();
        	}
        	catch (Exception e)
        	{
        		continue;
        	}
        	// Colon-containing names, and everything below them on this branch, stay out of the
        	// tree.
        	if (cls.getName().indexOf(':')>=0)
        	{
        		continue;
        	}
	        owlNode node = new owlNode();
			node.setNode(cls);
			DefaultMutableTreeNode tmpNode = new DefaultMutableTreeNode(node);
			Iterator tmp_iter = cls.getNamedSubclasses().iterator();
			while(tmp_iter.hasNext()){
				OWLNamedClass tmp_cls = null;
	        	try
	        	{
	        		tmp_cls = (OWLNamedClass)tmp_iter.next();
	        	}
	        	catch (Exception e)
	        	{
	        		continue;
	        	}
	        	if (tmp_cls.getName().indexOf(':')>=0)
	        	{
	        		continue;
	        	}
				owlNode tmp_node = new owlNode();
				tmp_node.setNode(tmp_cls);
				DefaultMutableTreeNode tmp_tmpNode = new DefaultMutableTreeNode(tmp_node);
				tmpNode.add(tmp_tmpNode);
			}
			treeNode.add(tmpNode);
        }
	}
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
				try {
				    // The look and feel is set on the event thread before the frame exists, so its
				    // components are created with it; a failure keeps the default one.
				    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				} catch (Exception e) {
				}
                new treeJFrame().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton closeBtn;
    private javax.swing.JTextArea commentsTextArea;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    /**
     * Holds the ontology file path, typed in or set by the file chooser, and read by the load
     * handler.
     */
    private javax.swing.JTextField jTextField1;
    private javax.swing.JButton loadOWLBtn;
    /**
     * Every node this code puts into the tree holds an owlNode user object, which the expansion
     * and selection code casts to.
     */
    private javax.swing.JTree owlTree;
    private javax.swing.JPanel owlTreePanel;
    private javax.swing.JList<QueryListItem> qResultList;
    private javax.swing.JButton queryBtn;
    private javax.swing.JPanel queryPanel;
    private javax.swing.JTextField queryText;
    private javax.swing.JButton selectFileBtn;
    // End of variables declaration//GEN-END:variables

	/**
	 * @return loaded OWLModel
	 */
	public OWLModel getOwlModel() {
		return owlModel;
	}

	/**
	 * Sets a loaded OWLModel
	 * @param owlModel OWLModel
	 */
	public void setOwlModel(OWLModel owlModel) {
		// Does not touch ExpandListener's own model field; loadOWLBtnMouseClicked sets that one
		// separately.
		this.owlModel = owlModel;
	}
}
