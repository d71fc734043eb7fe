// Stands in for the ad SDK's request methods.
package unnamed;

public enum HttpMethod
{
	GET, POST
}
