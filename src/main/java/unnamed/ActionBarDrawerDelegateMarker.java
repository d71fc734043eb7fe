package unnamed;

/**
 * Constructor-access marker of ActionBarDrawerDelegate; it carries nothing.
 */
public final class ActionBarDrawerDelegateMarker
{
}
