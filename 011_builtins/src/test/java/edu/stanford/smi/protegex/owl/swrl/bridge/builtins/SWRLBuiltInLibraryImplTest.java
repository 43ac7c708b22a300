/*
 * Checks that the core built-in library reports its prefix after reset, and that invoking the
 * built-in by name with two string arguments returns false.
 */
package edu.stanford.smi.protegex.owl.swrl.bridge.builtins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;
import org.protege.owl.portability.swrl.arguments.SWRLBuiltInArgument;

public class SWRLBuiltInLibraryImplTest {
    @Test
    public void rafaelCalledByNameIsNeverSatisfied() throws Exception {
        SWRLBuiltInLibraryImpl library = new SWRLBuiltInLibraryImpl();
        // reset is called before any query, the order in which the library is used here.
        library.reset();
        assertEquals("SWRLCoreBuiltIns", library.getPrefix());
        assertFalse(library.invokeBuiltIn("rafael",
                Arrays.asList(new SWRLBuiltInArgument("1"), new SWRLBuiltInArgument("2"))));
    }
}
