package unnamed;

/**
 * Marks the public constructor of TripleTextHolder; callers pass null.
 */
public final class TripleTextHolderAccess
{
    private TripleTextHolderAccess()
    {
    }
}
