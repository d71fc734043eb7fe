// Stands in for the ad SDK's record of one mediation SDK.
package unnamed;

public class MediationSdkInfo
{
	boolean enabled;
	String version;
}
