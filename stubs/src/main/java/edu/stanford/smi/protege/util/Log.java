// Stand-in for the host framework: the host's logger.
package edu.stanford.smi.protege.util;

import java.util.logging.Logger;

public class Log {
    private static final Logger logger = Logger.getLogger("host");

    private Log() {
    }

    public static Logger getLogger() {
        return logger;
    }

    public static Logger getLogger(Class c) {
        return Logger.getLogger(c.getName());
    }
}
