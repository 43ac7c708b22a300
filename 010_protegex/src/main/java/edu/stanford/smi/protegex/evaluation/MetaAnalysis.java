/*
 * Builds a tab that measures the open knowledge base and shows counts, depth, sibling figures and
 * lists of classes with design or documentation gaps, and can also write these results into an OMV
 * project. Either button calls runAnalysis, which clears the tables, walks the class tree
 * recursively (an OWL or a frame variant, chosen by the model type), collects names into lists,
 * sorts them with mergeSort and fills the tables. The recursion raises the shared fields maxDepth
 * and maxSiblings, so runAnalysis resets them before each walk. In OWL models the walk also checks
 * each class's properties in matchTags, against tags picked in InstanceSelectComponent panels, and
 * two helper threads fill the author table and the OWL construct table. On export the ontology
 * instance is prepared first by setupExportOntologyInstance, because the analysis methods write
 * their counts and lists straight into it.
 */
package edu.stanford.smi.protegex.evaluation;

import edu.stanford.smi.protege.Application;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.model.Slot;
import edu.stanford.smi.protege.resource.Icons;
import edu.stanford.smi.protege.ui.DisplayUtilities;
import edu.stanford.smi.protege.ui.FrameRenderer;
import edu.stanford.smi.protege.util.AddAction;
import edu.stanford.smi.protege.util.CollectionUtilities;
import edu.stanford.smi.protege.util.ComponentFactory;
import edu.stanford.smi.protege.util.ComponentUtilities;
import edu.stanford.smi.protege.util.LabeledComponent;
import edu.stanford.smi.protege.util.RemoveAction;
import edu.stanford.smi.protege.util.SelectableContainer;
import edu.stanford.smi.protege.util.ViewAction;
import edu.stanford.smi.protege.widget.AbstractTabWidget;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSNamedClass;
import edu.stanford.smi.protegex.owl.model.impl.AbstractOWLModel;
import edu.stanford.smi.protegex.owl.model.util.ModelMetrics;
import edu.stanford.smi.protegex.prompt.PromptTab;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * Tab widget whose initialize builds the whole interface; the analysis only runs when one of its
 * buttons is pressed, and isSuitable returns true, so the tab is offered for any project.
 */
public class MetaAnalysis extends AbstractTabWidget {
    //constants - set accordingly
    private static final int MAX_CLASSES   = 200;
    /**
     * A class is listed as having too many subclasses only when its count is strictly greater than
     * this value, so 10 direct subclasses is not listed and 11 is, which is why the column header
     * at the table below says 11 or more.
     */
    private static final int GOOD_DESIGN_SUBCLASS_LIMIT = 10;   // claim: >10 subclasses under 1 cls is a bad design

    //globals (for the most part)
    private static final String OMV_FILE = "OMV_2.4_ext.pprj";
    /**
     * These full names are looked up with omv.getSlot or omv.getCls in the OMV knowledge base, so
     * they must match the frame names in the OMV project file exactly.
     */
    private final static String ONTOLOGY_CLASS      = "http://omv.ontoware.org/2005/05/ontology#Ontology";
    private final static String CLASS_COUNT_SLOT    = "http://omv.ontoware.org/2005/05/ontology#numberOfClasses";
    private final static String INSTANCE_COUNT_SLOT = "http://omv.ontoware.org/2005/05/ontology#numberOfIndividuals";
    private final static String PROPERTY_COUNT_SLOT = "http://omv.ontoware.org/2005/05/ontology#numberOfProperties";
    private final static String MAXIMUM_DEPTH_SLOT  = "http://omv.ontoware.org/2005/05/ontology#hasMaximumDepth";
    private final static String MAXIMUM_SIBLING_SLOT= "http://omv.ontoware.org/2005/05/ontology#hasMaximumSiblings";
    private final static String AVERAGE_SIBLING_SLOT= "http://omv.ontoware.org/2005/05/ontology#hasAverageSiblings";
    private final static String NO_DOCUMENTATION_SLOT = "http://omv.ontoware.org/2005/05/ontology#hasClassesWithoutDocumentation";
    private final static String ONE_SUBCLASS_SLOT   = "http://omv.ontoware.org/2005/05/ontology#hasClassesWithSingleSubclass";
    private final static String X_SUBCLASS_SLOT     = "http://omv.ontoware.org/2005/05/ontology#hasClassesWithMoreThanXSubclasses";
    /**
     * Set once in initialize and decides which panels are built; runAnalysis tests the knowledge
     * base type directly instead of reading this flag.
     */
    private boolean isOWL;
    /**
     * These three are filled by setupExportOntologyInstance and are only read when an analysis
     * runs with file output; a plain analysis leaves them untouched.
     */
    private Project omvProject;
    private Instance ontology;
    private KnowledgeBase omv;

    //UI attribs
    private JTextField clsCountField, instanceCountField, propertyCountField, maxDepthField, avgSibField, maxSibField, constructStatField;
    /**
     * Each picker holds the slot whose browser text names the property used as the documentation,
     * author or annotation tag; the documentation picker is created only for OWL models, and
     * owlClsIterate, the only reader of all three, also runs only for OWL models.
     */
    private InstanceSelectComponent docTagComponent;
    private InstanceSelectComponent authorTagComponent;
    private InstanceSelectComponent annotTagComponent;
    /**
     * owlConstructModel is created only in createOWLSpecificDisplay, so it exists only when the
     * knowledge base is an OWL model.
     */
    private DefaultTableModel  oneSubModel, xSubModel, owlConstructModel;
    /**
     * Rows of these models hold strings of the form browserText(name), which the double-click
     * handlers split to find the class to show.
     */
    private MyTableModel clsDocModel, noAuthorModel, xAnnotModel;
    private DefaultTableModel authorModel;

    //core attribs
    private KnowledgeBase kb;
    /**
     * Depth of the deepest class reached by the recursive walk, counting the root as depth 1.
     */
    private int maxDepth;
    /**
     * In the frame walk this is the largest running child count of any parent; in the OWL walk it
     * is overwritten with the value from ModelMetrics.
     */
    private int maxSiblings;
    /**
     * Maps each author value, as its toString text, to the browser texts of the classes that carry
     * it; replaced with a new map at the start of each OWL analysis.
     */
    private HashMap<String, ArrayList<String>> conceptAuthors;
    private ArrayList<String> noAuthorConcepts;
    private ArrayList<String> xAnnotConcepts;
    /**
     * Last construct-scanning thread started, kept so the next button press can interrupt it.
     */
    private IterationWorker worker;

    /**
     * Called by the framework when the tab is created; kb and isOWL must be set before the panels
     * are built, because createDesignPanel tests isOWL and each SelectIdSlotWidget reads kb in its
     * constructor.
     */
    public void initialize() {
        setLabel("Ontology Analysis");
        setIcon(Icons.getLogoIcon());
        kb = getKnowledgeBase();
        maxDepth = 1;
        isOWL = false;
        if (kb instanceof AbstractOWLModel) isOWL = true;
        setLayout( new BorderLayout() );
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel,BoxLayout.Y_AXIS));
        JPanel numbers = createNumbersPanel();
        JPanel design = createDesignPanel();
        // Built for every model type so that authorModel, noAuthorModel and xAnnotModel always
        // exist, since resetDisplay clears them on every run even when the panel is not shown.
        JPanel extras = createExtrasPanel();
        centerPanel.add(numbers);
        centerPanel.add(Box.createVerticalStrut(40));
        centerPanel.add(design);
        //create a padding field
        if (isOWL) {
            centerPanel.add(Box.createVerticalStrut(40));
            centerPanel.add(createOWLSpecificDisplay());
            centerPanel.add(Box.createVerticalStrut(40));
            centerPanel.add(extras);
        }
        add(new JScrollPane(centerPanel),BorderLayout.CENTER);
    }

    /**
     * createTextFields must run first, because the fields it creates are added to this panel
     * below.
     */
    private JPanel createNumbersPanel() {
        createTextFields();
        JPanel allAnalysis = new JPanel();
        allAnalysis.setBorder(new TitledBorder("Numbers..."));
        allAnalysis.setLayout(new BoxLayout(allAnalysis,BoxLayout.Y_AXIS));
        JPanel basicAnalysis = new JPanel();
        JButton basic = createCountButton();
        basicAnalysis.add(basic);
        basicAnalysis.add(Box.createHorizontalStrut(12));
        basicAnalysis.add(new JLabel("Number of Classes: "));
        basicAnalysis.add(clsCountField);
        basicAnalysis.add(Box.createHorizontalStrut(12));
        basicAnalysis.add(new JLabel("Number of Instances: "));
        basicAnalysis.add(instanceCountField);
        basicAnalysis.add(Box.createHorizontalStrut(12));
        basicAnalysis.add(new JLabel("Number of Properties: "));
        basicAnalysis.add(propertyCountField);
        allAnalysis.add(basicAnalysis);
        JPanel exportAnalysis = new JPanel();
        createOMVButton();
        JButton export = createOMVButton();
        exportAnalysis.add(export);
        exportAnalysis.add(new JLabel("Max Depth: "));
        exportAnalysis.add(maxDepthField);
        exportAnalysis.add(new JLabel("Mean Siblings: "));
        exportAnalysis.add(avgSibField);
        exportAnalysis.add(new JLabel("Max Siblings: "));
        exportAnalysis.add(maxSibField);
        allAnalysis.add(exportAnalysis);
        return allAnalysis;
    }

    private JPanel createDesignPanel() {
        JPanel classDesign = new JPanel();
        classDesign.setBorder(new TitledBorder("Overall Ontology Design Statistics"));
        Box side1 = new Box(BoxLayout.X_AXIS);
        // this table stores the data on classes that only have one subclass
        oneSubModel = new DefaultTableModel(new String[]{"Classes with a single subclass"},0);
        JTable oneTable = new JTable(oneSubModel);
        oneTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        JScrollPane oneScroll = new JScrollPane(oneTable);
        oneScroll.setPreferredSize(new Dimension(400,200));
        // this table stores the data on classes that have subclasses but have too many subclasses (the number can be adjusted above)
        Box side2 = new Box(BoxLayout.Y_AXIS);
        // The "11 or more" in the header follows from the strict greater-than test against
        // GOOD_DESIGN_SUBCLASS_LIMIT, which is 10.
        xSubModel = new DefaultTableModel(new String[]{"Classes with 11 or more direct subclasses", "Number of subclasses"},0);
        JTable xSubTable = new JTable(xSubModel);
        xSubTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        JScrollPane bigDeals = new JScrollPane(xSubTable);
        bigDeals.setPreferredSize(new Dimension(400,200));
        side2.add(bigDeals);
        // and this table stores the data on classes that have no documentation
        clsDocModel = new MyTableModel(new String[]{"Classes with no documentation"});
        JTable clsDocTable = new JTable(clsDocModel);
        clsDocTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        clsDocTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        clsDocTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if(e.getClickCount()==2) {
                    // The cell is browserText(name); the substring starts after the first "(" and
                    // drops the last character, so "Person(ex:Person)" yields "ex:Person", which
                    // is then looked up and shown.
                    String val = (String)clsDocTable.getModel().getValueAt(clsDocTable.getSelectedRow(),0);
                    String clsName = val.substring(val.indexOf("(")+1,val.length()-1);
                    Cls cls = kb.getCls(clsName);
                    getProject().show(cls);
                }
            }
        });
        JScrollPane noDoc = new JScrollPane(clsDocTable);
        noDoc.setPreferredSize(new Dimension(400,200));

        side1.add(noDoc);
        side1.add(oneScroll);
        side1.add(side2);
        // The documentation tag picker appears only for OWL models; the frame walk reads
        // documentation through getDocumentation instead of a chosen property.
        if (isOWL) {
            Box configLine1 = new Box(BoxLayout.Y_AXIS);
            docTagComponent = new InstanceSelectComponent("Documentation");
            configLine1.add(docTagComponent);
            classDesign.add(configLine1);
        }
        classDesign.add(side1);
        return classDesign;
    }

    private JPanel createExtrasPanel() {
        JPanel classDetails = new JPanel();
        classDetails.setBorder(new TitledBorder("Extras"));
        Box side1 = new Box(BoxLayout.Y_AXIS);
        authorTagComponent = new InstanceSelectComponent("Author");
        side1.add(authorTagComponent);
            // One row per author: the author value, how many classes carry it, and their browser
            // texts joined with commas, filled later by AuthorTableModeler.
            authorModel = new DefaultTableModel(new String[] {"Author", "Number of Concepts", "Concepts"}, 0);
            JTable authTable = new JTable(authorModel);
            authTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            JScrollPane conceptsByAuthor = new JScrollPane(authTable);
            conceptsByAuthor.setPreferredSize(new Dimension(400,200));
        noAuthorModel = new MyTableModel(new String[] {"Concepts with no documented Author"});
        JTable noAuthTable = new JTable(noAuthorModel);
        noAuthTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        noAuthTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        noAuthTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if(e.getClickCount()==2) {
                    // Same browserText(name) split as in the documentation table: the text between
                    // the first "(" and the final character is the class name that is looked up
                    // and shown.
                    String val = (String)noAuthTable.getModel().getValueAt(noAuthTable.getSelectedRow(),0);
                    String clsName = val.substring(val.indexOf("(")+1,val.length()-1);
                    Cls cls = kb.getCls(clsName);
                    getProject().show(cls);
                }
            }
        });
        JScrollPane noAuthor = new JScrollPane(noAuthTable);
        noAuthor.setPreferredSize(new Dimension(400,200));
        Box side2 = new Box(BoxLayout.Y_AXIS);
        annotTagComponent = new InstanceSelectComponent("Annotation");
        side1.add(annotTagComponent);
            xAnnotModel = new MyTableModel(new String[] {"Concepts with more than 1 of specified annotation property"});
            JTable annotTable = new JTable(xAnnotModel);
            annotTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            annotTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            annotTable.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if(e.getClickCount()==2) {
                        // Rows here come from matchTags in the same browserText(name) form, so the
                        // same split recovers the class name.
                        String val = (String)annotTable.getModel().getValueAt(annotTable.getSelectedRow(),0);
                        String clsName = val.substring(val.indexOf("(")+1,val.length()-1);
                        Cls cls = kb.getCls(clsName);
                        getProject().show(cls);
                    }
                }
            });
            JScrollPane clsWithAnnot = new JScrollPane(annotTable);
            clsWithAnnot.setPreferredSize(new Dimension(400,200));
        classDetails.add(side1);
        classDetails.add(conceptsByAuthor);
        classDetails.add(noAuthor);
        classDetails.add(side2);
        classDetails.add(clsWithAnnot);
        return classDetails;
    }

    /**
     * Runs the analysis for display only, without loading or writing the OMV project.
     */
    private JButton createCountButton() {
        JButton countButton = new JButton();
        countButton.setText("Run Analysis");
        countButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runAnalysis(false);
            }
        });
        return countButton;
    }

    /**
     * Runs the same analysis but with file output, so the OMV project is loaded first and saved
     * and opened at the end.
     */
    private JButton createOMVButton() {
        JButton countButton = new JButton();
        countButton.setText("Export to OMV");
        countButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runAnalysis(true);
            }
        });
        return countButton;
    }

    /**
     * Clears earlier results, prepares the export target if asked, walks the model to collect the
     * three design lists, then fills the design tables from them; with export on, every step also
     * writes into the ontology instance.
     */
    private void runAnalysis(boolean fileOutput) {
        // Tables are emptied and the maxima start again first; otherwise each run would append its
        // rows to the previous run's rows and keep its maxima.
        this.resetDisplay();
        maxDepth = 1;
        maxSiblings = 0;

        // Must come before the analysis, because owlBasicAnalysis, basicAnalysis and
        // fillDesignTables all write to ontology and omv whenever fileOutput is true.
        if (fileOutput) {
            this.setupExportOntologyInstance();
        }
        //PopulateTables
        ArrayList oneSub = new ArrayList();
        HashMap manySub = new HashMap();
        ArrayList noDoc = new ArrayList();
        // OWL models use ModelMetrics and the RDF-based walk; any other knowledge base uses the
        // frame-based walk and counts taken from the knowledge base itself.
        if (kb instanceof AbstractOWLModel) owlBasicAnalysis(fileOutput,oneSub,manySub,noDoc);
        else basicAnalysis(fileOutput,oneSub,manySub,noDoc);
        fillDesignTables(fileOutput,oneSub,manySub,noDoc);
        if (fileOutput) {
            // Saves with an empty error list and then opens the saved OMV project in a new
            // application window, so the exported values can be viewed there.
            omvProject.save(new ArrayList());
            Application.main(new String[] { OMV_FILE });
        }
    }

    /**
     * Reloads the OMV project and finds the ontology instance for this knowledge base: first by a
     * frame named after the knowledge base, then by matching browser text among the direct
     * instances of the ontology class, and only if both fail, by creating one with that name.
     */
    private void setupExportOntologyInstance() {
        ontology = null;
        omv = null;
        // A fresh load on every export, so omv and ontology always refer to the project loaded by
        // the current export.
        omvProject = Project.loadProjectFromFile(OMV_FILE, new ArrayList());
        omv = omvProject.getKnowledgeBase();
        ontology = omv.getInstance(kb.getName());
        if (ontology == null) {
            Cls ontologyCls = omv.getCls(ONTOLOGY_CLASS);
            if(ontologyCls!= null) {
                Iterator itr = ontologyCls.getDirectInstances().iterator();
                // The loop stops at the first instance whose browser text equals the knowledge
                // base name.
                while(itr.hasNext() && ontology == null) {
                    Instance ins = (Instance) itr.next();
                    if (ins.getBrowserText().equals(kb.getName())) {
                        ontology = ins;
                    }
                }
                if (ontology == null) {
                    ontology = omv.createInstance(kb.getName(), ontologyCls);
                }
            }
        }
        // A reused instance still holds the lists of an earlier export; the analysis adds them anew.
        ontology.setDirectOwnSlotValues(omv.getSlot(ONE_SUBCLASS_SLOT), new ArrayList());
        ontology.setDirectOwnSlotValues(omv.getSlot(X_SUBCLASS_SLOT), new ArrayList());
        ontology.setDirectOwnSlotValues(omv.getSlot(NO_DOCUMENTATION_SLOT), new ArrayList());
    }

    /**
     * Combines two sources: ModelMetrics supplies the class, individual and property counts and
     * the mean and maximum sibling figures, while owlClsIterate supplies maxDepth, the three
     * design lists and the author and annotation data.
     */
    private void owlBasicAnalysis(boolean fileOutput, ArrayList<String> oneSub, HashMap<String, Integer> manySub, ArrayList<String> noDoc) {
        // These three collections are recreated before the walk, so results from an earlier run
        // never mix with this one.
        this.conceptAuthors = new HashMap();
        this.noAuthorConcepts = new ArrayList();
        this.xAnnotConcepts = new ArrayList();
        ModelMetrics m = new ModelMetrics((OWLModel)kb);
        m.calculateMetrics();
        // The walk must finish before maxDepth is displayed below and before conceptAuthors and
        // the two lists are read.
        owlClsIterate(((OWLModel)kb).getOWLThingClass(), 1, oneSub, manySub, noDoc);
        int classCount = m.getNamedClassCount();
        clsCountField.setText(String.valueOf(classCount));
        if (fileOutput) ontology.setOwnSlotValue(omv.getSlot(CLASS_COUNT_SLOT), new Integer(classCount));
        int individualCount = m.getOwlIndividualCount();
        instanceCountField.setText(String.valueOf(individualCount));
        if (fileOutput) ontology.setOwnSlotValue(omv.getSlot(INSTANCE_COUNT_SLOT), new Integer(individualCount));
        int propertyCount = m.getPropertyCount();
        propertyCountField.setText(String.valueOf(propertyCount));
        if (fileOutput) ontology.setOwnSlotValue(omv.getSlot(PROPERTY_COUNT_SLOT),
                new Integer(propertyCount));
        maxDepthField.setText(String.valueOf(maxDepth));
        if (fileOutput) ontology.setOwnSlotValue(omv.getSlot(MAXIMUM_DEPTH_SLOT), new Integer(maxDepth));
        // getMeanSiblings returns an int here, so the mean is shown as a whole number.
        int meanSiblings = m.getMeanSiblings();
        avgSibField.setText(String.valueOf(meanSiblings));
        if (fileOutput) ontology.setOwnSlotValue(omv.getSlot(AVERAGE_SIBLING_SLOT), new Integer(meanSiblings));
        maxSiblings = m.getMaxSiblings();
        maxSibField.setText(String.valueOf(maxSiblings));
        if (fileOutput) ontology.setOwnSlotValue(omv.getSlot(MAXIMUM_SIBLING_SLOT), new Integer(maxSiblings));
        Set conceptAuthorsSet = this.conceptAuthors.entrySet();
        // The author table is filled on a separate thread from the entry set of this run's map;
        // the next run assigns a new map to conceptAuthors, so this thread keeps working on the
        // map it was given.
        new AuthorTableModeler(conceptAuthorsSet).start();
        // Sorted case-insensitively by mergeSort before being added, so the table rows appear in
        // alphabetical order.
        List noAuth = mergeSort(noAuthorConcepts);
        for(int i = 0; i < noAuth.size(); i++) {
            ArrayList aRow = new ArrayList();
            aRow.add(noAuth.get(i));
            noAuthorModel.addRow(aRow);
        }
        List xAnnot = mergeSort(xAnnotConcepts);
        for(int i = 0; i < xAnnot.size(); i++) {
            ArrayList aRow = new ArrayList();
            aRow.add(xAnnot.get(i));
            xAnnotModel.addRow(aRow);
        }
    }

    /**
     * This method basically just iterates through the tree and finds the number of classes, instances, properties, and the depth of the tree
     */
    private void basicAnalysis(boolean fileOutput, ArrayList<String> oneSub, HashMap<String, Integer> manySub, ArrayList<String> noDoc) {
        // Collects one child count for every counted subclass, which is later averaged into the
        // mean sibling figure.
        ArrayList allSubCounts = new ArrayList();
        clsIterate(kb.getRootCls(), 1, oneSub, manySub, noDoc, allSubCounts);
        // The class count comes from the knowledge base's frame counts, not from the walk, so it
        // can include classes that the walk skips as system or included.
        int classCount = kb.getFrameCounts().getDirectClsCount();
        clsCountField.setText(String.valueOf(classCount));
        if (fileOutput) ontology.setOwnSlotValue(omv.getSlot(CLASS_COUNT_SLOT), new Integer(classCount));
        int individualCount = getKnowledgeBase().getSimpleInstanceCount();
        instanceCountField.setText(String.valueOf(individualCount));
        if (fileOutput) ontology.setOwnSlotValue(omv.getSlot(INSTANCE_COUNT_SLOT), new Integer(individualCount));
        int propertyCount = getKnowledgeBase().getSlotCount();
        propertyCountField.setText(String.valueOf(propertyCount));
        if (fileOutput) ontology.setOwnSlotValue(omv.getSlot(PROPERTY_COUNT_SLOT),
                new Integer(propertyCount));
        maxDepthField.setText(String.valueOf(maxDepth));
        if (fileOutput) ontology.setOwnSlotValue(omv.getSlot(MAXIMUM_DEPTH_SLOT), new Integer(maxDepth));
        int mean = 0;
        for (int i=0 ; i < allSubCounts.size(); i++) {
            mean += ((Integer) allSubCounts.get(i)).intValue();
        }
        // Integer division truncates, so sums of 10 over 4 entries give 2; a root with no counted
        // subclasses leaves the list empty and the mean is 0 instead of a division by zero.
        int meanSiblings = allSubCounts.isEmpty() ? 0 : mean/allSubCounts.size();
        avgSibField.setText(String.valueOf(meanSiblings));
        if (fileOutput) ontology.setOwnSlotValue(omv.getSlot(AVERAGE_SIBLING_SLOT), new Integer(meanSiblings));
        maxSibField.setText(String.valueOf(maxSiblings));
        if (fileOutput) ontology.setOwnSlotValue(omv.getSlot(MAXIMUM_SIBLING_SLOT), new Integer(maxSiblings));
    }

    /**
     * This method fills all of the tables we want to display, and the justificative lists we'll need to export
     */
    private void fillDesignTables(boolean fileOutput, ArrayList<String> oneSub, HashMap<String, Integer> manySub, ArrayList<String> noDoc) {
        // Each sorted name becomes one row, and when exporting is also appended to the slot list
        // that setupExportOntologyInstance emptied, so the slot ends up in the same order as the
        // table.
        List oneSubSorted = mergeSort(oneSub);
        for (int i=0 ; i < oneSubSorted.size(); i++) {
            oneSubModel.addRow(new String[] {(String)oneSubSorted.get(i)});
            if (fileOutput)ontology.addOwnSlotValue(omv.getSlot(ONE_SUBCLASS_SLOT), oneSubSorted.get(i));
        }
        // HashMap iteration has no order, so each entry is placed by scanning the rows for the
        // first name that sorts after it case-insensitively and inserting before it; with rows
        // Animal, Plant the key mineral goes in at index 1.
        Iterator itr2 = manySub.entrySet().iterator();
        Map.Entry me;
        while (itr2.hasNext()) {
            me = (Map.Entry)itr2.next();
            int j;
            for(j=0;j<xSubModel.getRowCount();j++){
                String val = (String)xSubModel.getValueAt(j,0);
                if (((String)me.getKey()).compareToIgnoreCase(val)<0) {
                    xSubModel.insertRow(j,new String[]{(String)me.getKey(),String.valueOf(me.getValue())});
                    break;
                }
            }
            // j reaches the row count only when the scan ended without a break; after an insertion
            // the row count has grown, so this append does not repeat the row.
            if(j==xSubModel.getRowCount()){
                xSubModel.addRow(new String[]{(String)me.getKey(),String.valueOf(me.getValue())});
            }
            // Exported as one string per class, the name followed by a comma and its subclass
            // count.
            if (fileOutput)ontology.addOwnSlotValue(omv.getSlot(X_SUBCLASS_SLOT),((String)me.getKey() +
                    (", " + me.getValue())));
        }
        List cwnd = mergeSort(noDoc);
        for (int i=0; i<cwnd.size();i++) {
            ArrayList aRow = new ArrayList();
            aRow.add(cwnd.get(i));
            clsDocModel.addRow(aRow);
            if (fileOutput)ontology.addOwnSlotValue(omv.getSlot(NO_DOCUMENTATION_SLOT), cwnd.get(i));
        }
    }
    
    /**
     * Top-down merge sort: lists of size 0 or 1 are returned as they are, larger ones are split at
     * size/2 and the sorted halves merged; a list of 5 splits into elements 0–1 and 2–4. The input
     * list itself is never modified.
     */
    private List<String> mergeSort(List<String> sortMe) {
        if (sortMe.size() > 1) {
            int right = sortMe.size()/2;
            return merge(mergeSort(sortMe.subList(0,right)),mergeSort(sortMe.subList(right,sortMe.size())));
        }
        else { return sortMe; }
    }
    
    /**
     * Runs exactly left.size()+right.size() steps and each step advances one counter, so both
     * lists are used up; null entries are skipped and never copied into the result.
     */
    private List<String> merge(List<String> left, List<String> right) {
        int total = left.size() + right.size();
        int leftCounter = 0;
        int rightCounter = 0;
        List<String> result = new ArrayList();
        for (int i=0;i<total;i++) {
            // Once the left list is used up, every remaining step takes from the right list.
            if (leftCounter>=left.size()) {
                if (right.get(rightCounter) != null) {
                    result.add(right.get(rightCounter));
                }
                rightCounter++;
            } else if (rightCounter>=right.size()) {
                if (left.get(leftCounter) != null) {
                    result.add(left.get(leftCounter));
                }
                leftCounter++;
            } else if (left.get(leftCounter) == null) {
                leftCounter++;
            } else if (right.get(rightCounter) == null) {
                rightCounter++;
            } else {
                // The left item is taken only when it sorts strictly before the right one, so on a
                // case-insensitive tie the right item goes first: merging ["b"] with ["B"] gives
                // B, b.
                if (left.get(leftCounter).compareToIgnoreCase(right.get(rightCounter)) < 0) {
                    result.add(left.get(leftCounter));
                    leftCounter++;
                } else {
                    result.add(right.get(rightCounter));
                    rightCounter++;
                }
            }
        }
        return result;
    }

    /**
     * The fields are disabled so they only display results, 10 columns wide and right-aligned for
     * numbers; constructStatField is created separately in the OWL display.
     */
    private void createTextFields() {
        clsCountField = new JTextField(10);
        clsCountField.setEnabled(false);
        clsCountField.setHorizontalAlignment(JTextField.RIGHT);
        instanceCountField = new JTextField(10);
        instanceCountField.setEnabled(false);
        instanceCountField.setHorizontalAlignment(JTextField.RIGHT);
        propertyCountField = new JTextField(10);
        propertyCountField.setEnabled(false);
        propertyCountField.setHorizontalAlignment(JTextField.RIGHT);
        maxDepthField = new JTextField(10);
        maxDepthField.setEnabled(false);
        maxDepthField.setHorizontalAlignment(JTextField.RIGHT);
        avgSibField = new JTextField(10);
        avgSibField.setEnabled(false);
        avgSibField.setHorizontalAlignment(JTextField.RIGHT);
        maxSibField = new JTextField(10);
        maxSibField.setEnabled(false);
        maxSibField.setHorizontalAlignment(JTextField.RIGHT);
    }

    /**
     * Depth-first walk of the frame class tree starting at depth 1. It records classes without
     * documentation, counts each class's non-system, non-included direct subclasses, descends into
     * each of them, and then records the single-subclass and too-many-subclasses cases for the
     * class.
     */
    private void clsIterate(Cls cls, int depth, ArrayList<String> oneSub, HashMap<String, Integer> manySub, ArrayList<String> noDoc, ArrayList<Integer> allSubCounts) {
        // Raised on entry, so after the walk maxDepth is the depth of the deepest visited class.
        if (depth > maxDepth) maxDepth = depth;
        Collection subClsCollection = cls.getDirectSubclasses();
        Collection comments = cls.getDocumentation();
        // The root ":THING" is never listed as undocumented; every other class with an empty
        // documentation collection is.
        if (comments.isEmpty() && !(cls.getName().equals(":THING"))) {
            String val = cls.getBrowserText() + "(" + cls.getName() + ")";
            // There is no visited set, so a class with several parents is reached once per parent;
            // the contains check keeps it in the list only once.
            if (!noDoc.contains(val)) noDoc.add(val);
        }
        Iterator itr = subClsCollection.iterator();
        Cls tmp;
        int subClsSiblings = 0;
        while(itr.hasNext()) {
            tmp = (Cls) itr.next();
            // System and included classes are neither counted nor descended into, so their
            // subtrees add nothing to depth, siblings or the lists.
            if (!tmp.isSystem() && !tmp.isIncluded()) {
                subClsSiblings++;
                // The running count is compared after each child, so a parent with 3 counted
                // children raises maxSiblings to 3 once its third child is reached.
                if (subClsSiblings>maxSiblings) maxSiblings = subClsSiblings;
                clsIterate(tmp, depth+1, oneSub, manySub, noDoc, allSubCounts);
            }
        }
        // The totals are recorded once, after the last child. Each of the n counted children
        // adds the value n, so the mean is weighted per class rather than per parent. For example,
        // one parent with 3 children and one with 1 give [3,3,3,1], and the mean is 10/4 = 2.
        for (int j = 0; j < subClsSiblings; j++) {
            allSubCounts.add(new Integer(subClsSiblings));
        } //we store all of the final subcls values so that we can find a mean subcls count
        // Keyed by browser text alone, unlike the noDoc entries, which also carry the name in
        // parentheses.
        if (subClsSiblings == 1 && !oneSub.contains(cls.getBrowserText())) {
            oneSub.add(cls.getBrowserText());
        }
        try {
            // The root ":THING" is excluded; a class reached again through another parent keeps
            // its first entry.
            if (subClsSiblings>GOOD_DESIGN_SUBCLASS_LIMIT && !cls.getName().equals(":THING") && !manySub.containsKey(cls.getBrowserText())) {
                manySub.put(cls.getBrowserText(),subClsSiblings);
            }
        } catch(NumberFormatException e) {
            //do nothing
        }
    }

    /**
     * OWL version of the walk over named subclasses from depth 1. The tag names are read from the
     * pickers on every call, matchTags checks the class's properties, and children that are
     * neither system nor included are counted and descended into.
     */
    private void owlClsIterate(RDFSNamedClass cls, int depth, ArrayList<String> oneSub, HashMap<String, Integer> manySub, ArrayList<String> noDoc) {
        if (depth > maxDepth) maxDepth = depth;
        Collection subClsCollection = cls.getNamedSubclasses();
        String docTag = "";
        String authTag = "";
        String annotTag = "";
        String docDefault   = "rdfs:comment";
        // When no slot is picked, each of the three tags falls back to rdfs:comment; a picked
        // slot's browser text is what matchTags compares against property browser texts.
        if (docTagComponent.getIdSlot() == null) docTag = docDefault;
        else docTag = docTagComponent.getIdSlot().getBrowserText();
        if (authorTagComponent.getIdSlot() == null) authTag = docDefault;
        else authTag = authorTagComponent.getIdSlot().getBrowserText();
        if (annotTagComponent.getIdSlot() == null) annotTag = docDefault;
        else annotTag = annotTagComponent.getIdSlot().getBrowserText();
        matchTags(cls, docTag, authTag, annotTag, noDoc);
        Iterator itr = subClsCollection.iterator();
        RDFSNamedClass tmp;
        int subClsSiblings = 0;
        while(itr.hasNext()) {
            tmp = (RDFSNamedClass) itr.next();
            if (!tmp.isSystem() && !tmp.isIncluded()) {
                subClsSiblings++;
                // Here the root is "owl:Thing", matching the name used for the OWL root in
                // matchTags. Each further child replaces the entry, so it ends with the full count.
                if (subClsSiblings>GOOD_DESIGN_SUBCLASS_LIMIT && !cls.getName().equals("owl:Thing")) {
                    manySub.put(cls.getBrowserText(),subClsSiblings);
                }
                // As in the frame walk there is no visited set, so classes with several parents
                // are walked again under each parent; the contains checks on the lists keep
                // entries unique.
                owlClsIterate(tmp, depth+1, oneSub, manySub, noDoc);
            }
        }
        // A parent is listed as having a single subclass when exactly one child was counted.
        if (subClsSiblings == 1 && !oneSub.contains(cls.getBrowserText())) {
            oneSub.add(cls.getBrowserText());
        }
    }

    /**
     * Scans every RDF property of the class once, matching property browser texts against the
     * three tags: a match on docTag marks it documented, a match on authTag records its author
     * values, and a match on annotTag counts that property's values.
     */
    private void matchTags(RDFSNamedClass aCls, String docTag, String authTag, String annotTag, ArrayList<String> noDoc) {
        boolean hasDoc = false;
        boolean hasAuthor = false;
        boolean hasManyAnnot = false;
        int annotCount = 0;
        Iterator propItr = aCls.getRDFProperties().iterator();
        while (propItr.hasNext()) {
            RDFProperty prop = (RDFProperty)propItr.next();
            if (prop.getBrowserText().equals(docTag)) hasDoc = true;
            if (prop.getBrowserText().equals(authTag) && !aCls.getName().equals("owl:Thing")) {
                hasAuthor = true;
                // Author values are recorded as soon as the property matches, before the system
                // and included check below, so conceptAuthors can also hold such classes.
                addClsToConceptAuthorRelationship(aCls, prop);
            }
            if (prop.getBrowserText().equals(annotTag)) {
                Iterator valueItr = aCls.getPropertyValues(prop,false).iterator();
                while (valueItr.hasNext()) {
                    annotCount++;
                    // Set once a single matching property has yielded its second value; a class
                    // with exactly one value of the annotation property is not listed.
                    if (annotCount >= 2) {
                        hasManyAnnot = true;
                    }
                    Object value = valueItr.next();
                }
            }
            // Resetting per property means values of different properties are never added
            // together.
            annotCount = 0;
        }
        // System and included classes are never added to any of the three lists, and owl:Thing is
        // excluded from each list separately.
        if (aCls.isSystem() || aCls.isIncluded()) {
        } else {
            if (!hasDoc && !aCls.getName().equals("owl:Thing")) {
                // Same browserText(name) form that the double-click handlers split to find the
                // class.
                String val = aCls.getBrowserText() + "(" + aCls.getName() + ")";
                if (!noDoc.contains(val)) noDoc.add(val);
            }
            if (!hasAuthor && !aCls.getName().equals("owl:Thing")) {
                String val = aCls.getBrowserText() + "(" + aCls.getName() + ")";
                if (!noAuthorConcepts.contains(val)) noAuthorConcepts.add(val);
            }
            if (hasManyAnnot && !aCls.getName().equals("owl:Thing")) {
                String val = aCls.getBrowserText() + "(" + aCls.getName() + ")";
                if (!xAnnotConcepts.contains(val)) xAnnotConcepts.add(val);
            }
        }
    }

    /**
     * For each value of the author property, the value's toString text becomes the key, and the
     * class's browser text is added to that author's list once.
     */
    private void addClsToConceptAuthorRelationship(RDFSNamedClass cls, RDFProperty authProp) {
        Iterator authValues = cls.getPropertyValues(authProp,false).iterator();
        while (authValues.hasNext()) {
            String author = authValues.next().toString();
            if (this.conceptAuthors.containsKey(author)) {
                ArrayList concepts = this.conceptAuthors.get(author);
                if (!concepts.contains(cls.getBrowserText())) {
                    concepts.add(cls.getBrowserText());
                }
                // Puts back the same list that was fetched and changed above, so the map entry is
                // unchanged.
                conceptAuthors.put(author, concepts);
            } else {
                ArrayList newConcepts = new ArrayList();
                newConcepts.add(cls.getBrowserText());
                conceptAuthors.put(author, newConcepts);
            }
        }
    }

    /**
     * Rows are removed from the last index down to 0 so each removal leaves the remaining indices
     * valid; the OWL construct table is not cleared here but by IterationWorker.
     */
    private void resetDisplay() {
        for (int i = oneSubModel.getRowCount(); i > 0; i--) {
            oneSubModel.removeRow(i-1);
        }
        for (int i = xSubModel.getRowCount(); i > 0; i--) {
            xSubModel.removeRow(i-1);
        }
        for (int i = clsDocModel.getRowCount(); i > 0; i--) {
            clsDocModel.removeRow(i-1);
        }
        for (int i = authorModel.getRowCount(); i > 0; i--) {
            authorModel.removeRow(i-1);
        }
        for (int i = noAuthorModel.getRowCount(); i > 0; i--) {
            noAuthorModel.removeRow(i-1);
        }
        for (int i = xAnnotModel.getRowCount(); i > 0; i--) {
            xAnnotModel.removeRow(i-1);
        }
    }

    /**
     * Panel holding one slot picker labelled with the given descriptor; getIdSlot returns the
     * picked slot, or null when none is picked.
     */
    private class InstanceSelectComponent extends JPanel {
        private SelectIdSlotWidget slotWidget;
        private String descriptor;

        public InstanceSelectComponent(String descriptor) {
            this.descriptor = descriptor;
            slotWidget = new SelectIdSlotWidget();
            setLayout(new FlowLayout());
            add(slotWidget);
        }

        public Slot getIdSlot() {
            return slotWidget.getValue();
        }

        /**
         * Single-item list with view, add and remove buttons; Add offers every slot of the
         * project's knowledge base in a picker dialog, and the chosen slot replaces the list
         * contents.
         */
        public class SelectIdSlotWidget extends SelectableContainer {
            private JList list;
            private ViewAction viewAction;
            private Project project;


            public SelectIdSlotWidget() {
                // Reads the outer kb, so the knowledge base must already be assigned when the
                // picker is built.
                project = kb.getProject();
                LabeledComponent c = new LabeledComponent("Specify " + descriptor + " Tag: (default rdfs:comment)", createSelectionWidget());
                addButtons(c);
                add(c);
            }

            private JList createSelectionWidget() {
                list = ComponentFactory.createSingleItemList(null);
                list.setCellRenderer(FrameRenderer.createInstance());
                return list;
            }

            public void setInstance(Instance instance) {
                ComponentUtilities.setListValues(list,
                        CollectionUtilities.createCollection(instance));
            }

            protected void addButtons(LabeledComponent c) {
                c.addHeaderButton(new ViewAction("ViewSlot", this) {
                    public void onView(Object o) {
                        project.show((Instance) o);
                    }
                });
                c.addHeaderButton(new AddAction("Add Slot") {
                    public void onAdd() {
                        // The dialog is parented to the window returned by
                        // PromptTab.getMainWindow, and cancelling leaves the current pick in place
                        // because null is not stored.
                        Slot slot = DisplayUtilities.pickSlot(PromptTab.getMainWindow(), project.getKnowledgeBase().getSlots());
                        if (slot != null) {
                            setInstance(slot);
                        }
                    }
                });
                c.addHeaderButton(new RemoveAction("Remove Instance", this) {
                    public void onRemove(Object o) {
                        setInstance(null);
                    }
                });
            }
            public Slot getValue() {
                Collection values = ComponentUtilities.getListValues(list);
                // An empty list gives null, which makes owlClsIterate fall back to rdfs:comment;
                // the cast holds because only a picked Slot is ever stored by the Add button.
                return (values == null || values.isEmpty()) ? null : (Slot) CollectionUtilities.getFirstItem(values);
            }
        }
    }

    /**
     * Table model whose rows are ArrayLists of cells and may be shorter than the column count:
     * getValueAt returns null for missing cells and setValueAt pads the row with nulls first.
     */
    private class MyTableModel extends AbstractTableModel {
        private ArrayList<String> colNames = new ArrayList();
        private ArrayList<ArrayList> data = new ArrayList();

        public MyTableModel () {
            super();
        }

        public MyTableModel(String[] cols) {
            this();
            for (int i = 0; i < cols.length; i++) {
                colNames.add(cols[i]);
            }
        }

        public String getColumnName(int col) {
            return colNames.get(col);
        }

        public int getColumnCount () { return colNames.size(); }
    
        public int getRowCount() { return data.size(); }
    
        public Object getValueAt(int row, int col) {
            ArrayList r = (ArrayList) data.get(row);
            Object val = null;
            if(col < r.size()) {
                val = r.get(col);
            }
            return val;
        }
    
        public void setValueAt(Object o, int row, int col) {
            ArrayList r = (ArrayList) data.get(row);
            if(col >= r.size()) {
                // For a row of size 1, setting column 2 adds two nulls so the row reaches size 3,
                // and then column 2 is set.
                while(col >= r.size()) {
                    r.add(null);
                }
            }
            r.set(col,o);
            fireTableCellUpdated(row,col);
        }

        /**
         * Appends the row and returns its index, which is the last index after the add.
         */
        public int addRow(ArrayList row) {
            data.add(row);
            fireTableRowsInserted(data.size()-1,data.size()-1);
            return (data.size()-1);
        }

        /**
         * Inserts at index r and reports rows r through the last index as inserted, since every
         * row from r on has moved.
         */
        public int addRowAt(ArrayList row, int r) {
            data.add(r, row);
            fireTableRowsInserted(r,data.size()-1);
            return r;
        }

        public void removeRow(int row) {
            // An index of -1, such as a missing selection, is ignored.
            if (row==-1) return;
                data.remove(row);
        }
    }

    /**
     * Always true, so the tab can be added to any project; the errors collection is not touched.
     */
    public static boolean isSuitable(Project project, Collection errors) {
        return true;
    }

    /**
     * Populates the author table on its own thread, off the thread that ran the analysis.
     */
    private class AuthorTableModeler extends Thread {
        private Set<Map.Entry<String,ArrayList<String>>> conceptEntries;
        public AuthorTableModeler(Set<Map.Entry<String,ArrayList<String>>> conceptEntries) {
            this.conceptEntries = conceptEntries;
        }
        /**
         * For each author it joins the class names with ", " except after the last, so
         * ["A","B","C"] gives "A, B, C", then inserts the row before the first author that sorts
         * after it case-insensitively, or appends it at the end.
         */
        public void run() {
            Iterator itr = conceptEntries.iterator();
            Map.Entry me;
            while (itr.hasNext()) {
                me = (Map.Entry)itr.next();
                String concatConcepts = "";
                for (int i = 0; i < ((ArrayList)me.getValue()).size(); i++) {
                    concatConcepts = concatConcepts.concat((String)((ArrayList)me.getValue()).get(i));
                    if (i != (((ArrayList)me.getValue()).size()-1))concatConcepts = concatConcepts.concat(", ");
                }
                int j;
                for(j=0;j<authorModel.getRowCount();j++){
                    String val = (String)authorModel.getValueAt(j,0);
                    if (((String)me.getKey()).compareToIgnoreCase(val)<0) {
                        authorModel.insertRow(j,new String[]{(String)me.getKey(),String.valueOf(((ArrayList)me.getValue()).size()),concatConcepts});
                        break;
                    }
                }
                if(j==authorModel.getRowCount()){
                    authorModel.addRow(new String[]{(String)me.getKey(),String.valueOf(((ArrayList)me.getValue()).size()),concatConcepts});
                }
            }
        }
    }

    /**
     * This thread's purpose is to iterate through all of the OWL RDF resources to find the various constructs that
     * have been used and display them.
     */
    private class IterationWorker extends Thread {
        public void run() {
            // One worker at a time empties the table, so the placeholder is row 0. Constructs are
            // appended after it, so removeRow(0) removes only the placeholder.
            synchronized (owlConstructModel) {
                // Clears earlier construct results, since resetDisplay does not touch this table.
                owlConstructModel.setRowCount(0);
                owlConstructModel.addRow(new String[] {"Please be patient while we calculate..."});
                owlRDFIterate();
                owlConstructModel.removeRow(0);
            }
        }
    }

    /**
     * Starts the application with the given arguments.
     */
    public static void main(String[] args) {
        Application.main(args);
    }

    /**
     * Checks every RDF resource in the OWL model against a fixed list of OWL language element
     * names and adds one table row, showing the resource name, per match; the number of matches is
     * shown at the end.
     */
    private void owlRDFIterate() {
        // resources are matched by browser text against the names in the OWL language element index
        String[] elementList = {"owl:AllDifferent", "owl:allValuesFrom", "owl:AnnotationProperty", "owl:backwardCompatibleWith", "owl:cardinality",
                "owl:Class", "owl:complementOf", "owl:DataRange", "owl:DatatypeProperty", "owl:DeprecatedClass", "owl:DeprecatedProperty",
                "owl:differentFrom", "owl:disjointWith", "owl:distinctMembers", "owl:equivalentClass", "owl:equivalentProperty",
                "owl:FunctionalProperty", "owl:hasValue", "owl:imports", "owl:incompatibleWith", "owl:intersectionOf", "owl:InverseFunctionalProperty",
                "owl:inverseOf", "owl:maxCardinality", "owl:minCardinality", "owl:Nothing", "owl:ObjectProperty", "owl:oneOf", "owl:onProperty",
                "owl:Ontology", "owl:OntologyProperty", "owl:priorVersion", "owl:Restriction", "owl:sameAs", "owl:someValuesFrom", "owl:SymmetricProperty",
                "owl:Thing", "owl:TransitiveProperty", "owl:unionOf", "owl:versionInfo"};
        // Counts matching resources, so it always equals the number of rows added by this scan.
        int constructCount = 0;
        Iterator resources = ((OWLModel)kb).getRDFResources().iterator();
        while(resources.hasNext()) {
            RDFResource aResource = (RDFResource)resources.next();
            for (int i = 0; i < elementList.length; i++) {
                // Exact, case-sensitive comparison on browser text; the list names are all
                // different, so a resource matches at most one entry and adds at most one row.
                if (aResource.getBrowserText().equals(elementList[i])) {
                    constructCount++;
                    owlConstructModel.addRow(new String[] {aResource.getName()});
                }
            }
        }
        constructStatField.setText(String.valueOf(constructCount));
    }

    /**
     * Creates owlConstructModel and constructStatField together with the only button that fills
     * them, so the scan can run only when both exist, which is only in OWL models.
     */
    private JPanel createOWLSpecificDisplay() {
        JPanel ids = new JPanel();
        ids.setBorder(new TitledBorder("OWL Specific Metrics"));
        owlConstructModel = new DefaultTableModel(new String[] {"OWL Constructs used from index of language elements"}, 0);
        JTable oCTable = new JTable(owlConstructModel);
        oCTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        JScrollPane oCPane = new JScrollPane(oCTable);
        oCPane.setPreferredSize(new Dimension(400, 200));
        Box down1 = new Box(BoxLayout.Y_AXIS);
        down1.add(new JLabel("Number of OWL constructs used:"));
        constructStatField = new JTextField(10);
        constructStatField.setEnabled(false);
        constructStatField.setHorizontalAlignment(JTextField.RIGHT);
        down1.add(constructStatField);
        JButton constructCounter = createOWLConstructCountButton();
        ids.add(constructCounter);
        ids.add(oCPane);
        ids.add(down1);
        ids.add(Box.createHorizontalStrut(40));
        return ids;
    }

    /**
     * Starts the construct scan on a worker thread rather than on the thread that handles the
     * button press.
     */
    private JButton createOWLConstructCountButton() {
        JButton countButton = new JButton();
        countButton.setText("Find OWL Constructs");
        countButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each press starts a new worker thread. The previous worker is interrupted, not
                // waited for; the new one fills the table once the previous one is done.
                if (worker != null) {
                    worker.interrupt();
                }
                worker = new IterationWorker();
                worker.start();
            }
        });
        return countButton;
    }
}
