package unnamed;

/**
 * Marks the public constructor of DetailViewHolder; callers pass null.
 */
public final class DetailViewHolderAccess
{
    private DetailViewHolderAccess()
    {
    }
}
