// Stands in for the ad SDK's storage record.
package unnamed;

public class StorageInfo
{
	float quotaInMb;
}
