package unnamed;

/**
 * Marks the public constructor of ImageTypeKey; callers pass null.
 */
public final class ImageTypeKeyMarker
{
    private ImageTypeKeyMarker()
    {
    }
}
