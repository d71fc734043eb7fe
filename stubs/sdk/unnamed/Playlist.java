// Stands in for the ad SDK's parsed banner playlist.
package unnamed;

public class Playlist
{
}
