package unnamed;

/**
 * Stored as a view tag so click handlers can find the row's section and position.
 */
public class DwidioEpisodeTag {

    public int section;
    public int position;

    public DwidioEpisodeTag() {

    }
}
