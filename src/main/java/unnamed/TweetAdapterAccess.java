package unnamed;

/**
 * Marks the public constructor of ProgramViewHolder and TweetShareClickListener; callers pass null.
 */
public final class TweetAdapterAccess
{
    private TweetAdapterAccess()
    {
    }
}
