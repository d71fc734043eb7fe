// Stands in for the ad SDK's network record.
package unnamed;

public class NetworkInfo2
{
	ConnectionType connectionType = ConnectionType.UNKNOWN;
	int bandwidth;

	enum ConnectionType
	{
		UNKNOWN, ETHERNET, WIFI, CELLULAR
	}
}
