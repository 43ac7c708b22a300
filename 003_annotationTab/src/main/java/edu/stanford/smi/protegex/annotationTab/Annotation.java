package edu.stanford.smi.protegex.annotationTab;

import java.util.Vector;

/**
 * The Class Annotation.
 */
class Annotation 
{

    /** The db. */
    public String db; 
    
    /** The db_ object_ id. */
    public String db_Object_ID;
    
    /** The db_ object_ symbol. */
    public String db_Object_Symbol;
    
    /** The qualifiers. */
    public String[] qualifiers;
    
    /** The go_ id. */
    public String go_ID;
    
    /** The db_ references. */
    public String[] db_References;
    
    /** The evidence. */
    public String evidence;

    /** The with from. */
    public String withFrom;

    /** The aspect. */
    public String aspect;
    
    /** The db_ object_ name. */
    public String db_Object_Name;
    
    /** The db_ object_ synonyms. */
    public String[] db_Object_Synonyms;
    
    /** The db_ object_ type. */
    public String db_Object_Type;
    
    /** The taxons. */
    public String[] taxons;
    
    /** The date. */
    public String date;
    
    /** The assigned_by. */
    public String assigned_by; 

    //[35] 	Line 	::= 	 Text (#x9 Text)* 
    //[36] 	Text 	::= 	 Char+ 

    /**
     * Instantiates a new annotation.
     *
     * @param line the line
     */
    Annotation(StringBuffer line){
	// Columns are consumed in fixed tab-separated order, and the piped columns are split on '|'.
	// Once the buffer is used up, readToken returns null, so fields for missing trailing columns
	// stay null.
	db=readToken(line);
	db_Object_ID=readToken(line);
	db_Object_Symbol=readToken(line);
	qualifiers=readPipedTokens(readToken(line));
	go_ID=readToken(line);
	db_References=readPipedTokens(readToken(line));
	evidence=readToken(line);
	withFrom=readToken(line);
	aspect=readToken(line);
	db_Object_Name=readToken(line);
	db_Object_Synonyms=readPipedTokens(readToken(line));
	db_Object_Type=readToken(line);
	taxons=readPipedTokens(readToken(line));
	date=readToken(line);
	assigned_by=readToken(line);


    }


    /**
     * Removes and returns the next tab-separated token of the line.
     *
     * @param line the line
     * @return the string, or null if the line is empty
     */
    public static String readToken(StringBuffer line) {
        // The token and its tab are removed from the buffer, so repeated calls walk the columns.
        // For example, "a\t\tb" yields "a", "", "b", then null.
        if (line.length() == 0) {
            return null;
        }
        StringBuffer token = new StringBuffer();
        while (true) {
            if(line.charAt(0)=='\t'){
                line.deleteCharAt(0);
                return token.toString();
            }
            token.append(line.charAt(0));
            line.deleteCharAt(0);
            if (line.length() == 0) {
                return token.toString();
            }
        }
    }

    /** Splits strings in the format a|b|..|z.
	 * @param line the line
	 * @return the string[]
	 */
    public static String[] readPipedTokens(String line) {
	// The result always has at least one element: "" gives [""], "a||b" gives ["a","","b"], and a
	// trailing '|' adds an empty last element.
	Vector<StringBuffer> tokens=new Vector<StringBuffer>();

	tokens.add(new StringBuffer());
	
	for(int i=0;i<line.length();i++){
	    if(line.charAt(i)!='|'){
		tokens.lastElement().append(line.charAt(i));
	    }
	    else{
		tokens.add(new StringBuffer());
	    }
	}
	
	String[] aux=new String[tokens.size()];
	    for(int index=0;index<tokens.size();index++){
		aux[index]=(tokens.get(index)).toString();
	    }
	
	return aux;
    }

    public boolean hasQualifier(String quali){
    	// Matching is exact and case-sensitive.
    	for (int i = 0; i < qualifiers.length; i++) {
    	    if(qualifiers[i].equals(quali))
    		return true;
    	}
    	return false;
    }
}
