/*
 * Loads the native JWIN library when the class first initializes and declares two native window
 * calls; a load failure is only printed.
 */
package edu.stanford.smi.Athena.UI;

public class JWIN {

    static {
	try {
	    Log.println( 1, "Loading JWIN" );
	    System.loadLibrary( "JWIN" );
	    Log.println( 1, "Completed Loading JWIN" );
	}
	catch (UnsatisfiedLinkError e) {
	    System.out.println("exception in loading JWIN DLL\n");	
	}
    }

    public native void sendQuitMessage();
    public native void bringToFront( int entity );
}
