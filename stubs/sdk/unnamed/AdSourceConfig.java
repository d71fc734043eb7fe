// Stands in for the ad SDK's description of one mediation ad source.
package unnamed;

import java.util.ArrayList;

public class AdSourceConfig
{
	String url;
	String fallbackUrl;
	HttpMethod requestMethod = HttpMethod.GET;
	boolean sendRequestBody;
	boolean hasMacros;
	boolean addCustomHeaders;
	String pluginSdkParams;
	String pluginInfo;
	ArrayList<String> trackers;
}
