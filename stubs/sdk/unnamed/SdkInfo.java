// Stands in for the ad SDK's version record.
package unnamed;

public class SdkInfo
{
	public static String getVersion() { return "stand-in"; }
}
