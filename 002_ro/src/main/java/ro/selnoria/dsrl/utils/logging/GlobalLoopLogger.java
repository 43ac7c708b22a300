package ro.selnoria.dsrl.utils.logging;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class GlobalLoopLogger {

	private static Logger logger = Logger.getLogger(GlobalLoopLogger.class.getName());

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("_dd_MM_HH_mm_");

	static {
		// The timestamp is stored as a system property before log4j reads its configuration, so
		// the properties file can refer to it, for example in a log file name.
		System.setProperty("glcExecutionDate", dateFormat.format(new Date()));
		// The configuration path is relative to the working directory, so the process must be
		// started from the folder that holds config.
		PropertyConfigurator.configure("./config/log4j.properties");
	}

	/**
	 * Returns logger instance.
	 * 
	 * @return - Logger instance
	 */
	public static Logger getLogger() {
		return logger;
	}

	/**
	 * Logs debug info using the supplied exception.
	 * 
	 * @param ex
	 *            - {@link Throwable} information
	 */
	public static void debug(Exception ex) {
		// The stack trace is rendered into memory so that it arrives as one debug message.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream p = new PrintStream(baos);
		ex.printStackTrace(p);

		logger.debug(baos);
	}

	/**
	 * Logs information from the supplied message.
	 * 
	 * @param message
	 *            - message that contains some information
	 */
	public static void info(Object message) {
		logger.info(message);
	}

	/**
	 * Logs an error caused by the supplied exception.
	 * 
	 * @param ex
	 *            - {@link Throwable} information
	 */
	public static void error(Exception ex) {
		// The short description goes out at error level, and the full trace only at debug level.
		logger.error(ex.toString());
		debug(ex);
	}

	public static void main(String[] args) {
		Date date = new Date();
		System.out.println(dateFormat.format(date));
	}

}
