package edu.stanford.smi.Athena.UI;

/**
 *<p>
 *Security.java - This class supplies the username and password for logging into
 *the database.
 *</p>
 */

public abstract class Security {

	
	/**
	 * Both values are read at startup from system properties or environment variables; without
	 * either, the built-in account is used.
	 */
	private static final String _username = setting("athena.db.username", "ATHENA_DB_USERNAME", "sa");
	private static final String _password = setting("athena.db.password", "ATHENA_DB_PASSWORD", "<DB_PASSWORD>");

	private static String setting(String property, String variable, String builtIn) {
		String value = System.getProperty(property, System.getenv(variable));
		return value != null ? value : builtIn;
	}


	/**
	 *<p>
	 *DBUserName - Returns the user name for log into the database.
	 *</p>
	 *@return The user name for log into the database.
	 */
	public static String getDBUserName() {
		return _username;
	}

	/**
	 *<p>
	 *DBPassword - Returns the password for log into the database.
	 *</p>
	 *@return The password for log into the database.
	 */
	public static String getDBPassword() {
		return _password;
	}


}
