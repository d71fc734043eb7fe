// Stands in for the ad plug-in's image asset states.
package unnamed;

public enum ImageState
{
	PAUSED
}
