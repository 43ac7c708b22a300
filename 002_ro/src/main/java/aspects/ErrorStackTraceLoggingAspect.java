package aspects;

import org.apache.log4j.Logger;

/**
 * Logs the stack trace of every Throwable that leaves an advised method. The advised classes call
 * aspectOf() and the after-throwing advice themselves, from the catch block that rethrows.
 */
public class ErrorStackTraceLoggingAspect {

	/**
	 * One shared instance; aspectOf always returns it.
	 */
	private static final ErrorStackTraceLoggingAspect INSTANCE = new ErrorStackTraceLoggingAspect();

	private static final Logger logger = Logger.getLogger(ErrorStackTraceLoggingAspect.class);

	public static ErrorStackTraceLoggingAspect aspectOf() {
		return INSTANCE;
	}

	/**
	 * After-throwing advice: the throwable is only logged, the caller rethrows it.
	 */
	public void ajc$afterThrowing$aspects_ErrorStackTraceLoggingAspect$1$37ccba8(Throwable throwable) {
		// Passing the throwable logs its stack trace. Nothing is rethrown here.
		logger.error("Exception thrown: " + throwable, throwable);
	}
}
