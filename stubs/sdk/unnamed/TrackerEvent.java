// Stands in for the ad SDK's mediation tracker events.
package unnamed;

public enum TrackerEvent
{
	REQUEST, RESPONSE, ERROR, CLICK, ZERO, HUNDRED
}
