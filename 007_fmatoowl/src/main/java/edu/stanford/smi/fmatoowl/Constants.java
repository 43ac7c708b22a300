/*
 * Holds the shared settings for the frames-to-OWL conversion: the default source project path, the
 * output file names, the default DL and Full namespaces, the slot names copied as annotations, and
 * the root class names where class traversal starts.
 */
package edu.stanford.smi.fmatoowl;

public class Constants {
	private static final boolean testing = false;
	
	/**
	 * Used both as the prefix bound to the DL namespace in the Full model and as the qualifier for
	 * lookups in the imported model, as in "dl:Name".
	 */
	public static final String DL_PREFIX = "dl";
	
	public static String SOURCE_FILE_NAME = "/Users/someuser/Work/UW/FMA/FMA.pprj";
	public static String OWL_DL_FILE_NAME = "fma_owl_dl.owl";
	public static String OWL_FULL_FILE_NAME = "fma_owl_full.owl";

	
	public static final String FMA_IN_OWL_DL_NAMESPACE = 
		"http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent#";
	public static final String FMA_IN_OWL_FULL_NAMESPACE = 
		"http://bioontology.org/projects/ontologies/fma/fmaOwlFullComponent#";

	/**
	 * Looked up as slots by these exact names; each value is cast to String and copied as a
	 * literal.
	 */
	public static final String[] ANNOTATION_DATATYPE_PROPERTIES = {
		"definition",
		"FMAID",
		"slot synonym"};
	
	/**
	 * Values of these slots are instances, copied into the OWL model by Util.copyInstance.
	 */
	public static final String[] ANNOTATION_OBJECT_PROPERTIES = {
		"Preferred name",
		"Synonym",
		"Non-English equivalent"};
	
	/**
	 * The DL and Full root arrays together hold the same names as this array.
	 */
	public static final String[] ROOT_CLASS_NAMES = 
    {
    	"Anatomical entity",
    	"Dimensional entity",
    	"Attribute entity",
    	"Standard FMA class"
    };
	
	public static final String[] OWL_DL_ROOT_CLASS_NAMES =
	{
		"Anatomical entity",
    	"Dimensional entity",
    	"Attribute entity",
	};
	
	public static final String[] OWL_FULL_ROOT_CLASS_NAMES =
	{
		"Standard FMA class"
	};
	
	public static final String LANGUAGE_LABEL = "en";
	


}
