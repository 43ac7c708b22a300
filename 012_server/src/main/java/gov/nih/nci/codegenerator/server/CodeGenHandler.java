/*
 * Issues sequential codes from a single counter kept as a number on the first line of codegen.dat,
 * adding one per request and writing the new value back. Named requests are remembered in an
 * in-memory map, so asking again for the same name returns the same code without touching the
 * counter. getId draws from that same counter, so codes and ids share one sequence. Methods that
 * read the counter or the map synchronize on the handler instance.
 */
package gov.nih.nci.codegenerator.server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CodeGenHandler 
{
	/**
	 * Relative path, resolved against the working directory.
	 */
	String filename = "codegen.dat";
	
	Calendar calendar;
	
	/**
	 * Maps a name to the code issued for it. It lives only in memory, so after a restart a known
	 * name gets a fresh code while the counter carries on.
	 */
	private Map _nameToCodeMap = new HashMap();
	
	/**
	 * Empties only the name cache; the counter file keeps its value.
	 */
	public void initialize( )
	{
    	_nameToCodeMap.clear();
	}
	
	/**
	 * Reports only names given a code since the last clear, and never advances the counter.
	 */
	public synchronized Boolean hasCode( String name )
	{
    	String code = (String) _nameToCodeMap.get( name );
    	
    	if ( code != null )
    		return Boolean.TRUE;
    	else
    		return Boolean.FALSE;
	}

    public synchronized String getCode( )
    {
    	// An empty name skips the cache, so each call consumes a new number.
    	return( this.getCode( "" ));
    }
    
    public synchronized String getCode( String name )
    {
    	// A cached non-empty name returns here without opening the counter file.
    	if ( name.compareTo( "" ) != 0 )
    	{
        	String code = (String)_nameToCodeMap.get( name );
        	
        	if ( code != null )
        		return( code );
    	}
    	
        int number = 0;
        
        // read the last issued number, increment it and store it back
        try 
        {
            BufferedReader reader = new BufferedReader( new FileReader(filename));
            number = Integer.parseInt(reader.readLine().trim());

            ++number;

            PrintWriter writer = new PrintWriter(
                                    new BufferedWriter(
                                     new FileWriter( filename )));

            writer.println(number);
            writer.close();
            reader.close();
            // PrintWriter hides I/O exceptions, so checkError is the only sign that the flush on
            // close failed.
            if ( writer.checkError() )
                throw new IllegalStateException( "Unable to write counter file " + filename );
        }
        catch( Exception ex )
        {
            throw new IllegalStateException( "Unable to update counter file " + filename, ex );
        }

        // If reading, parsing or writing the counter fails, no code is issued. A
        // file holding 41 becomes 42, giving "C42".
        String code = "C" + number;
        
        // Only named requests are cached; an empty name yields a one-off code.
        if ( name.compareTo( "" ) != 0 )
        {
        	_nameToCodeMap.put( name, code );
        }
        
        return( code );
    }

    /**
     * Shares the counter with getCode but returns the bare number and caches nothing; after
     * getCode returns "C42", getId returns "43".
     */
    public synchronized String getId()
    {
      int number = 0;

      try
      {
          BufferedReader reader = new BufferedReader( new FileReader(filename));
          number = Integer.parseInt(reader.readLine().trim());

          ++number;

          PrintWriter writer = new PrintWriter(
                                  new BufferedWriter(
                                       new FileWriter( filename )));
          writer.println(number);
          writer.close();
          reader.close();
          if ( writer.checkError() )
              throw new IllegalStateException( "Unable to write counter file " + filename );
      }
      catch( Exception ex )
      {
          throw new IllegalStateException( "Unable to update counter file " + filename, ex );
      }
      return number+"";
    }

    public Boolean isServerAvailable( )
    {
    	// Answers true without checking the counter file, so it shows only that the server is
    	// reachable.
    	return Boolean.TRUE;
    }
}
