package ro.selnoria.dsrl.utils.misc;

import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ro.selnoria.dsrl.utils.exceptions.ApplicationException;

/**
 * Helper REST invoker.
 *
 */
public class RESTInvoker {

	private RESTInvoker() {
	}

	/**
	 * Executes a PUT REST call.
	 * 
	 * @param restURL
	 *            - REST URL
	 * @param content
	 *            - content to be deployed
	 * @throws ApplicationException
	 */
	public static void performRestCall(String restURL, String content) throws ApplicationException {
		try {
			URL url = new URL(restURL);
			HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
			urlc.setRequestMethod("PUT");
			urlc.setDoOutput(true);
			urlc.setAllowUserInteraction(false);
			// Getting the output stream opens the connection, and the request body is sent when
			// the response code is requested.
			PrintStream ps = new PrintStream(urlc.getOutputStream());
			ps.print(content);
			ps.close();
			urlc.getResponseCode();
		} catch (Exception e) {
			// Any failure, including a malformed URL, is rethrown with only its text, so the
			// original stack trace is lost.
			throw new ApplicationException(e.toString());
		}
	}
}
