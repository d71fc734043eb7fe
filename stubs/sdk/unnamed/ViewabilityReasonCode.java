// Stands in for the ad plug-in's viewability reason codes.
package unnamed;

public enum ViewabilityReasonCode
{
	NONE
}
