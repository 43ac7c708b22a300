package edu.stanford.smi.Athena.UI;

/**
 *<p>
 *Security.java - This class supplies the username and password for logging into
 *the database.
 *</p>
 */

public abstract class Security {

	
	/**
	 * Both values are fixed at compile time; changing either needs a rebuild.
	 */
	private static final String _username = "sa";
	private static final String _password = "<DB_PASSWORD>";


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
