// Stand-in for the SWRL rule engine's base class of built-in libraries and for the engine's part that
// loads a library and calls its built-ins by name (not served by any registry).
package org.protege.swrlapi.builtins;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.protege.owl.portability.exceptions.BuiltInException;
import org.protege.owl.portability.swrl.arguments.SWRLBuiltInArgument;
import org.protege.swrlapi.exceptions.SWRLBuiltInLibraryException;

/**
 * A library is registered under a prefix; each built-in is a public method taking the argument
 * list and returning whether it is satisfied.
 */
public abstract class AbstractSWRLBuiltInLibrary {
    private final String prefix;

    protected AbstractSWRLBuiltInLibrary(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    public abstract void reset() throws SWRLBuiltInLibraryException;

    /**
     * What the engine does for a rule atom "prefix:name(args)": finds the built-in method of that
     * name and calls it with the arguments.
     */
    public boolean invokeBuiltIn(String name, List<SWRLBuiltInArgument> arguments) throws BuiltInException {
        Method method;
        try {
            method = getClass().getMethod(name, List.class);
        } catch (NoSuchMethodException e) {
            throw new BuiltInException("no built-in " + prefix + ":" + name);
        }
        try {
            return ((Boolean) method.invoke(this, arguments)).booleanValue();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof BuiltInException) throw (BuiltInException) e.getCause();
            throw new BuiltInException(prefix + ":" + name + ": " + e.getCause());
        } catch (IllegalAccessException e) {
            throw new BuiltInException(prefix + ":" + name + ": " + e);
        }
    }

    /**
     * Loads a library and calls one built-in: args = library class, built-in name, argument values.
     */
    public static void main(String[] args) throws Exception {
        AbstractSWRLBuiltInLibrary library = (AbstractSWRLBuiltInLibrary)
                Class.forName(args[0]).getDeclaredConstructor().newInstance();
        library.reset();
        List<SWRLBuiltInArgument> arguments = new ArrayList<SWRLBuiltInArgument>();
        for (String value : Arrays.asList(args).subList(2, args.length)) arguments.add(new SWRLBuiltInArgument(value));
        boolean result = library.invokeBuiltIn(args[1], arguments);
        System.out.println(library.getPrefix() + ":" + args[1] + arguments.toString().replace('[', '(').replace(']', ')') + " = " + result);
    }
}
