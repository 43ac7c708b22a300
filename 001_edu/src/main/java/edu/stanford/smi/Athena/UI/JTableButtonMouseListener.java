/*
 * Mouse listener for a JTable whose cells hold either JButtons or drug entries. A click on a
 * button cell triggers that button. A click on any other non-null cell looks up the row's `Drug`
 * in the table's "drugs" client property. It then asks `HTNStatic.wizard` for an argument
 * template, fills the template from the drug's `ExplanationInfo` and hands it back. While the
 * pointer moves, `__row`/`__col` record the last cell handled. The listener shows a hand cursor
 * and sets the "mouseOver" client property on cells that have an explanation. Hover needs the
 * instance registered both as a MouseListener and as a MouseMotionListener.
 */
package edu.stanford.smi.Athena.UI;

import edu.stanford.smi.eon.WOZ.KB.KBActionObject;
import edu.stanford.smi.eon.WOZ.KB.KBArgument;
import edu.stanford.smi.eon.WOZ.KB.KBBackingStructure;
import edu.stanford.smi.eon.WOZ.KB.KBClaimStructure;
import edu.stanford.smi.eon.WOZ.KB.KBDataStructure;
import edu.stanford.smi.eon.WOZ.KB.KBParameter;
import edu.stanford.smi.eon.WOZ.KB.KBQualifierStructure;
import edu.stanford.smi.eon.WOZ.KB.KBRebuttalStructure;
import edu.stanford.smi.eon.WOZ.KB.KBWarrantStructure;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTable;

class JTableButtonMouseListener extends MouseMotionAdapter implements MouseListener{
  private JTable __table;
  /**
   * `__col` and `__row` hold the last cell the hover logic handled, or -1 for none; they let
   * repeated motion events inside one cell return early.
   */
  private int __col = -1;
  private int __row = -1;

  private void __forwardEventToButton(MouseEvent e){
    Point p = e.getPoint();
    int col = __table.columnAtPoint(p);
    int row = __table.rowAtPoint(p);
    
    // `columnAtPoint` and `rowAtPoint` return -1 when the point falls outside any cell, so this
    // guard also covers clicks on empty table area.
    if(row >= __table.getRowCount() || row < 0 ||
       col >= __table.getColumnCount() || col < 0) {
	  return;
    }
	Object value = __table.getValueAt(row, col);

    if(value instanceof JButton) {
      ((JButton) value).doClick();
      // The repaint lets the table draw any change in the button's look after the click.
      __table.repaint();
    } else if(value != null) {
    	System.out.println(value.getClass().getName());
    	// Every exception from here on is caught and printed, so a missing "drugs" property, a
    	// wrong element type or a wizard failure never reaches the event thread.
    	try {
    	  // The table row index is used directly as the index into the "drugs" vector, so the
    	  // vector's order must match the table's rows.
    	  Vector drugsList = (Vector)__table.getClientProperty("drugs");
    	  ExplanationInfo explInfo = ((Drug)drugsList.elementAt(row)).explInfo;
    	  // An empty `protocolTextTag` means the drug has no explanation; the method returns
    	  // before logging or contacting the wizard. Hover uses the same test to decide on the
    	  // hand cursor.
    	  if(explInfo.protocolTextTag.equals("")) {
    	  	System.out.println("No URL to display");
    	  	return;
    	  }
    	  System.out.println(explInfo.protocolTextTag);
    	  KBActionObject actObj = new KBActionObject();
    	  actObj.action = explInfo.action;
    	  actObj.object = explInfo.object;
	      HTNStatic.logInfo.addTraceEvent("Accessed Explanation for - " + explInfo.claim + "Condition: " + explInfo.patientData,Log.getCurrentTimeString());
    	  if(HTNStatic.wizard != null)
	      {
    		  	// The order is fixed: the wizard returns a meta argument for the action/object
    		  	// pair, `fillArgument` writes concrete parameters into it in place, and the same
    		  	// object is passed back.
    		  	KBArgument kbArgument = HTNStatic.wizard.sendMetaArgument(actObj);
            	fillArgument(kbArgument, explInfo);
      	    	HTNStatic.wizard.receiveConcreteArgument(kbArgument);
	      }else
    	  {
    		Log.println(0, "Error: Explanation component not initialized");
    	  }

        } catch (Exception ex) {ex.printStackTrace();}
    }
  }
  /**
   * Fills each section of the argument in place. The qualifier and rebuttal methods have empty
   * bodies, so those sections are passed back as the wizard sent them.
   */
  private void fillArgument(KBArgument kbArgument, ExplanationInfo explInfo)
  {
  	fillDataStructure(kbArgument.data, explInfo);
  	fillClaimStructure(kbArgument.claim, explInfo);
  	fillWarrantStructure(kbArgument.warrants, explInfo);
  	fillBackingStructure(kbArgument.backings, explInfo);
  	fillQualifierStructure(kbArgument.qualifier, explInfo);
  	fillRebuttalStructure(kbArgument.rebuttals, explInfo);
  }
  /**
   * For each data entry whose `do_this` is get/patientData, this builds a `concreteParameters`
   * array with one slot per meta name. For example, names {"patientId","foo"} give
   * [patientId=explInfo.patientId, a new `KBParameter` whose term and value are not set here].
   * Entries with any other `do_this` keep their existing parameters.
   */
  private void fillDataStructure(KBDataStructure data[], ExplanationInfo explInfo)
  {
  	for(int i =0; i < data.length; i++)
  	{
  		KBDataStructure kbDataStructure = data[i];
  		// The action and object are joined with "__" and compared case-insensitively, so action
  		// "GET" with object "patientData" also gives a match on "get__patientData".
  		String do_this = kbDataStructure.do_this.action + "__" + kbDataStructure.do_this.object;
  		if(do_this.equalsIgnoreCase("get__patientData"))
  		{
  		  int numMetaParameterNames = kbDataStructure.metaParameterNames.length;
  		  kbDataStructure.concreteParameters = new KBParameter[numMetaParameterNames];
  		  for(int j = 0 ; j < numMetaParameterNames; j++)
  		  {	
    	    String parameterName = kbDataStructure.metaParameterNames[j];
    	    kbDataStructure.concreteParameters[j] = new KBParameter();
    	    if(parameterName.equalsIgnoreCase("patientId"))
	  	    {
  		  	  kbDataStructure.concreteParameters[j].term = "patientId";
  		  	  kbDataStructure.concreteParameters[j].value = explInfo.patientId;
	  		}else if(parameterName.equalsIgnoreCase("patientData"))
  		    {
  		  	  kbDataStructure.concreteParameters[j].term = "patientData";
  		  	  kbDataStructure.concreteParameters[j].value = explInfo.patientData;
  		    }else if(parameterName.equalsIgnoreCase("goalSystolic"))
  		    {
  		  	  kbDataStructure.concreteParameters[j].term = "goalSystolic";
  		  	  kbDataStructure.concreteParameters[j].value = explInfo.goalSystolic;
  		    }else if(parameterName.equalsIgnoreCase("goalDiastolic"))
  		    {
  		  	  kbDataStructure.concreteParameters[j].term = "goalDiastolic";
  		  	  kbDataStructure.concreteParameters[j].value = explInfo.goalDiastolic;
  		    }else if(parameterName.equalsIgnoreCase("patientDataType"))
  		    {
  		  	  kbDataStructure.concreteParameters[j].term = "patientDataType";
  		  	  kbDataStructure.concreteParameters[j].value = explInfo.patientDataType;
  		    }
  		  }
  		}
  	}
  	
  }
  private void fillClaimStructure(KBClaimStructure kbClaimStructure, ExplanationInfo explInfo)
  {
  	  // The claim always ends up with exactly one parameter, replacing whatever array was there
  	  // before.
  	  kbClaimStructure.concreteParameters = new KBParameter[1];
  	  kbClaimStructure.concreteParameters[0] = new KBParameter();
  	  kbClaimStructure.concreteParameters[0].term = "claim";
  	  kbClaimStructure.concreteParameters[0].value = explInfo.claim;

  }
  /**
   * Same pattern as the data section, but for warrants whose `do_this` is get/protocolKnowledge.
   * It fills protocolKnowledge, protocolId and protocolInstanceId, and each match is logged at
   * level 3.
   */
  private void fillWarrantStructure(KBWarrantStructure warrants[], ExplanationInfo explInfo)
  {
  	for(int i =0; i < warrants.length; i++)
  	{
  		KBWarrantStructure kbWarrantStructure = warrants[i];
  		String do_this = kbWarrantStructure.do_this.action + "__" + kbWarrantStructure.do_this.object;
  		if(do_this.equalsIgnoreCase("get__protocolKnowledge"))
  		{
  		  int numMetaParameterNames = kbWarrantStructure.metaParameterNames.length;
  		  kbWarrantStructure.concreteParameters = new KBParameter[numMetaParameterNames];
  		  for(int j = 0 ; j < numMetaParameterNames; j++)
  		  {	
    	    String parameterName = kbWarrantStructure.metaParameterNames[j];
    	    kbWarrantStructure.concreteParameters[j] = new KBParameter();
    	    if(parameterName.equalsIgnoreCase("protocolKnowledge"))
	  	    {
  		  	  kbWarrantStructure.concreteParameters[j].term = "protocolKnowledge";
  		  	  kbWarrantStructure.concreteParameters[j].value = explInfo.protocolKnowledge;
  		  	  Log.println(3, "Adding concreteParameters[" + j +"] = protocolKnowledge");
	  		}else if(parameterName.equalsIgnoreCase("protocolId"))
  		    {
  		  	  kbWarrantStructure.concreteParameters[j].term = "protocolId";
  		  	  kbWarrantStructure.concreteParameters[j].value = explInfo.protocolId;
  		  	  Log.println(3, "Adding concreteParameters[" + j +"] = protocolId");
  		    }else if(parameterName.equalsIgnoreCase("protocolInstanceId"))
  		    {
  		  	  kbWarrantStructure.concreteParameters[j].term = "protocolInstanceId";
  		  	  kbWarrantStructure.concreteParameters[j].value = explInfo.protocolInstanceId;
  		  	  Log.println(3, "Adding concreteParameters[" + j +"] = protocolInstanceId");
  		    }
  		  }
  		}
  	}
  }
  /**
   * Same pattern again, for backings whose `do_this` is get/protocolText. Only protocolTextTitle
   * and protocolTextTag are filled; any other meta name gets a `KBParameter` whose term and value
   * are not set here.
   */
  private void fillBackingStructure(KBBackingStructure backings[], ExplanationInfo explInfo)
  {
  	Log.println(3, "Filling Backings");
  	for(int i =0; i < backings.length; i++)
  	{
  		KBBackingStructure kbBackingStructure = backings[i];
  		String do_this = kbBackingStructure.do_this.action + "__" + kbBackingStructure.do_this.object;
  		if(do_this.equalsIgnoreCase("get__protocolText"))
  		{
  		  int numMetaParameterNames = kbBackingStructure.metaParameterNames.length;
  		  kbBackingStructure.concreteParameters = new KBParameter[numMetaParameterNames];
  		  for(int j = 0 ; j < numMetaParameterNames; j++)
  		  {	
    	    String parameterName = kbBackingStructure.metaParameterNames[j];
    	    kbBackingStructure.concreteParameters[j] = new KBParameter();
    	    if(parameterName.equalsIgnoreCase("protocolTextTitle"))
	  	    {
  		  	  kbBackingStructure.concreteParameters[j].term = "protocolTextTitle";
  		  	  kbBackingStructure.concreteParameters[j].value = explInfo.protocolTextTitle;
  		  	  Log.println(3, "Adding concreteParameters[" + j +"] = protocolTextTitle");
	  		}else if(parameterName.equalsIgnoreCase("protocolTextTag"))
  		    {
  		  	  kbBackingStructure.concreteParameters[j].term = "protocolTextTag";
  		  	  kbBackingStructure.concreteParameters[j].value = explInfo.protocolTextTag;
  		  	  Log.println(3, "Adding concreteParameters[" + j +"] = protocolTextTag");
  		    }
  		  }
  		}
  	}
  	
  }
  private void fillQualifierStructure(KBQualifierStructure kbQualifierStructure, ExplanationInfo explInfo)
  {
  	
  }
  private void fillRebuttalStructure(KBRebuttalStructure rebuttals[], ExplanationInfo explInfo)
  {
  	
  }

  public JTableButtonMouseListener(JTable table) {
    __table = table;
  }

  /* MouseListener Support */
  public void mouseClicked(MouseEvent e) {
    // Only a full click acts; `mousePressed` and `mouseReleased` do nothing, so a press followed
    // by a drag away does not open an explanation.
    __forwardEventToButton(e);
  }
  
  /**
   * Uses the same hover logic as `mouseMoved`, so the cursor is right as soon as the pointer
   * enters the table.
   */
  public void mouseEntered(MouseEvent e){
    Point p = e.getPoint();
    int col = __table.columnAtPoint(p);
    int row = __table.rowAtPoint(p);

    if(row >= __table.getRowCount() || row < 0 ||
       col >= __table.getColumnCount() || col < 0) {
      return;
    }

    // If the pointer is still in the cell handled last, nothing is recomputed or repainted.
    if(row == __row && col == __col) return;
    __row = row;
    __col = col;

    Object value = __table.getValueAt(row, col);
    
    Vector drugsList = (Vector)__table.getClientProperty("drugs");
    ExplanationInfo explInfo;

    // A null cell value skips the "drugs" lookup, so empty cells never index the vector.
    if (value != null)
      explInfo = ((Drug)drugsList.elementAt(row)).explInfo;
    else
      explInfo = null;

    /* only set hand if table cell content is not empty and is not a button and explanation exists */
    if((value != null) && !(value instanceof JButton) && (explInfo != null) && 
    		   (!explInfo.protocolTextTag.equals(""))) { 
      __table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      // The stored value has the form "row,col", for example "2,1" for row 2, column 1; other code
      // reading "mouseOver" must parse that format.
      __table.putClientProperty("mouseOver",__row+","+__col);
      
    } else {
      __table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      __table.putClientProperty("mouseOver",null);
    }
    __table.repaint();
  }

  /**
   * Resetting to -1 makes the next entry re-evaluate even when it lands on the cell that was
   * hovered before leaving.
   */
  public void mouseExited(MouseEvent e) {
    __table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    __row = -1;
    __col = -1;
    __table.putClientProperty("mouseOver",null);
    __table.repaint();
  }
  
  public void mousePressed(MouseEvent e) {
    
  }
  
  public void mouseReleased(MouseEvent e) {
  
  }

  /* MouseMotionListener Support */
  public void mouseMoved(MouseEvent e){
    // Identical to `mouseEntered`: bounds check, same-cell shortcut, then cursor and "mouseOver"
    // update followed by a repaint.
    Point p = e.getPoint();
    int col = __table.columnAtPoint(p);
    int row = __table.rowAtPoint(p);

    if(row >= __table.getRowCount() || row < 0 ||
       col >= __table.getColumnCount() || col < 0) {
      return;
    }

    if(row == __row && col == __col) return;
    __row = row;
    __col = col;

    Object value = __table.getValueAt(row, col);
    
    Vector drugsList = (Vector)__table.getClientProperty("drugs");
    ExplanationInfo explInfo;

    if (value != null)
      explInfo = ((Drug)drugsList.elementAt(row)).explInfo;
    else
      explInfo = null;

    /* only set hand if table cell content is not empty and is not a button and explanation exists */
    if((value != null) && !(value instanceof JButton) && (explInfo != null) && 
 		   (!explInfo.protocolTextTag.equals(""))) { 
      // The hand cursor appears only for non-null, non-button cells whose drug has a non-empty
      // `protocolTextTag`, the same cells a click would explain.
      __table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      __table.putClientProperty("mouseOver",__row+","+__col);
    } else {
      __table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      __table.putClientProperty("mouseOver",null);
    }
    __table.repaint();
  }
}
