/*
 * Static helpers for URL strings: emptiness and file-URL checks, prefix stripping, re-encoding and
 * file-name extraction. A further helper logs a message before throwing it as a player exception.
 */
package unnamed;

import android.net.Uri;

import com.calrefen.android.sdk.YuMePlayerException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public final class UrlUtils {
	private static DebugLogger log = DebugLogger.getInstance();

	UrlUtils() {
		
	}

	public static boolean isNonEmpty(String url) {
		if (url != null && !url.equals(""))
			return true;
		return false;
	}

	public static String stripFilePrefix(String url) {
		String result = null;
		if (isNonEmpty(url))
			return result = url.substring("file://".length());
		return result;
	}

	public static boolean isFileUrl(String url) {
		
		boolean result = false;
		if(isNonEmpty(url))
			result = url.contains("file://");
		return result;
	}

	public static String encodeUrl(String url)
	{
		String result = url;

		if (UrlUtils.isNonEmpty(url)) {
			try
			{
				URL u = new URL(url);
				try
				{
					// Each component is decoded first so that the URI constructor, which quotes
					// illegal characters, does not encode existing escapes twice; for example, the
					// path "/a%20b c" becomes "/a b c" and then "/a%20b%20c".
					String protocol = Uri.decode(u.getProtocol());
					String authority = Uri.decode(u.getAuthority());
					String path = Uri.decode(u.getPath());
					String query = Uri.decode(u.getQuery());
					String fragment = Uri.decode(u.getRef());
					URI uri = new URI(protocol, authority, path, query, fragment);
					result = uri.toString();
				}
				catch (URISyntaxException ex)
				{
					ex.printStackTrace();
				}
			}
			catch (MalformedURLException ex)
			{
				ex.printStackTrace();
				log.logError("URL Malformed.");
			}

			// Either failure leaves result equal to the input, so this logs only when encoding
			// changed the URL by more than letter case.
			if (!url.equalsIgnoreCase(result)) {
				log.logDebug("Input Url: " + url + "\nEncoded Url: " + result);
			}
		}
		return result;
	}

	public static String getFileName(String url) 
	  {
	    String name = null;
	    if (url != null) {
	      File file;
	      try {
	        file = new File(new URL(url).getPath());
	        name = file.getName();
	      } catch (MalformedURLException ex) {
	        ex.printStackTrace();
	      }
	    }
	    return name;
	  }
	
	public static void throwPlayerException(String message) throws YuMePlayerException
	{
		log.logError(message);
		throw new YuMePlayerException(message);
	}

}
