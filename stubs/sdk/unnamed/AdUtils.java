// Stands in for the ad SDK's string helpers.
package unnamed;

import java.util.Map;

public class AdUtils
{
	public static boolean isValidIndex(int index, int size) { return index >= 0 && index < size; }
	public static boolean isValidString(String s) { return s != null && !s.isEmpty(); }

	public static String replaceMacros(String url, Map<String, String> macros)
	{
		for (Map.Entry<String, String> macro : macros.entrySet())
		{
			url = url.replace(macro.getKey(), macro.getValue());
		}
		return url;
	}

	public static int toInt(String s)
	{
		try
		{
			return Integer.parseInt(s);
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}
}
