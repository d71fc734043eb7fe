package unnamed;

/**
 * Constructor argument of BitsliceTransform; it carries nothing.
 */
public final class CipherParams
{
}
