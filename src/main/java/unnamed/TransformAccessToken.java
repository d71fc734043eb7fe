package unnamed;

/**
 * Constructor-access token of BitslicedTransform; it carries nothing.
 */
public final class TransformAccessToken
{
}
