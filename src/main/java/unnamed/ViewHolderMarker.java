package unnamed;

/**
 * Marks the public constructor of ViewHolder; callers pass null.
 */
public final class ViewHolderMarker
{
    private ViewHolderMarker()
    {
    }
}
