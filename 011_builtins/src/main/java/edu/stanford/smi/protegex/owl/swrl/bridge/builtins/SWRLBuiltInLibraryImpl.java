/*
 * Defines a SWRL built-in library that keeps no state and offers one built-in method, whose result
 * does not depend on its arguments.
 */
package edu.stanford.smi.protegex.owl.swrl.bridge.builtins;

import java.util.List;

import org.protege.owl.portability.exceptions.BuiltInException;
import org.protege.owl.portability.swrl.arguments.SWRLBuiltInArgument;
import org.protege.swrlapi.builtins.AbstractSWRLBuiltInLibrary;
import org.protege.swrlapi.exceptions.SWRLBuiltInLibraryException;

/**
 * Built-in library registered under the prefix "SWRLCoreBuiltIns".
 */
public class SWRLBuiltInLibraryImpl extends AbstractSWRLBuiltInLibrary
{

  public SWRLBuiltInLibraryImpl()
  {
    super("SWRLCoreBuiltIns");
  }

  /**
   * Has nothing to clear, since the class holds no fields between calls.
   */
  public void reset() throws SWRLBuiltInLibraryException
  {
    // nothing
  }

  // Never satisfied, whatever the arguments.
  public boolean rafael(List<SWRLBuiltInArgument> arguments) throws BuiltInException
  {
    // The argument list is never read, so any list, including an empty one, gives this result.
    return false;
  }

}
