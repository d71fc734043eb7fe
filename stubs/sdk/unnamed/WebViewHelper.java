// Stands in for the ad plug-in's shared web view; the stand-in keeps no page to reset.
package unnamed;

public class WebViewHelper
{
	public static void reset() { }
}
