/*
 * Hands out one CSV writer per caller class, cached in a static map, each writing comma-terminated
 * rows to a timestamped file under ./logs. The first getInstance call for a class creates the file
 * and writes a header row. Later calls for that class return the cached writer and ignore any file
 * name or columns passed.
 */
package ro.selnoria.dsrl.utils.misc;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ro.selnoria.dsrl.utils.logging.GlobalLoopLogger;

public class SimpleCSVWriter {

	private BufferedWriter fileWriter;
	private static DateFormat dateFormat = new SimpleDateFormat("_dd_MM_HH_mm_");
	private static Map<Class, SimpleCSVWriter> map = new HashMap<Class, SimpleCSVWriter>();

	/**
	 * The file is named from the class's full name plus a day_month_hour_minute stamp and the .csv
	 * extension.
	 */
	private SimpleCSVWriter(Class caller) {
		try {
			// The logs folder is made first. If opening the file still fails, fileWriter stays null
			// and every later log call throws a NullPointerException.
			new File("./logs").mkdirs();
			fileWriter = new BufferedWriter(new FileWriter(new File("./logs/" + caller.getName() + dateFormat.format(new Date()) + ".csv")));
		} catch (IOException e) {
			GlobalLoopLogger.error(e);
		}
	}

	private SimpleCSVWriter(String fileName) {
		try {
			new File("./logs").mkdirs();
			fileWriter = new BufferedWriter(new FileWriter(new File("./logs/" + fileName + dateFormat.format(new Date()) + ".csv")));
		} catch (IOException e) {
			GlobalLoopLogger.error(e);
		}
	}

	public static SimpleCSVWriter getInstance(Class caller) {
		if (!map.containsKey(caller)) {
			SimpleCSVWriter simpleCSVWriter = new SimpleCSVWriter(caller);
			simpleCSVWriter.log("hours", "minutes", "seconds", "servers", "clusters", "tasks to be deployed", "total tasks no", "onlineServersCount", "timestamp");
			map.put(caller, simpleCSVWriter);
		}
		return map.get(caller);
	}

	public static SimpleCSVWriter getInstance(Class caller, String fileName) {
		// A call with exactly one string after the class binds here rather than to the varargs
		// overload, so that string is taken as a file name, not as a column.
		if (!map.containsKey(caller)) {
			SimpleCSVWriter simpleCSVWriter = new SimpleCSVWriter(fileName);
			simpleCSVWriter.log("hours", "minutes", "seconds", "servers", "clusters", "tasks to be deployed", "total tasks no", "onlineServersCount", "timestamp");
			map.put(caller, simpleCSVWriter);
		}
		return map.get(caller);
	}

	public static SimpleCSVWriter getInstance(Class caller, String... columns) {
		if (!map.containsKey(caller)) {
			SimpleCSVWriter simpleCSVWriter = new SimpleCSVWriter(caller);
			simpleCSVWriter.log(columns);
			map.put(caller, simpleCSVWriter);
		}
		return map.get(caller);
	}

	/**
	 * Writes each value followed by a comma, so every row ends with a trailing comma, then a
	 * newline. It flushes so rows reach the file at once, and I/O errors are logged rather than
	 * thrown.
	 */
	public void log(String... values) {
		try {
			for (String value : values) {
				fileWriter.write(value + ",");
			}
			fileWriter.newLine();
			fileWriter.flush();
		} catch (IOException e) {
			GlobalLoopLogger.error(e);
		}
	}
}
