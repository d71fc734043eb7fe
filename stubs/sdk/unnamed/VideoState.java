// Stands in for the ad plug-in's video asset states.
package unnamed;

public enum VideoState
{
	PAUSED
}
