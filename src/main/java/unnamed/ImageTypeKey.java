package unnamed;

import com.teltalia.whitelabel.lib.models.WhiteLabelImage;

/**
 * Generalized hash key for looking up image types.
 */
public class ImageTypeKey
{
    private final boolean gray;
    private final WhiteLabelImage.ImageType imageType;

    /**
     * Instantiates a new image type key.
     *
     * @param gray the gray
     * @param imageType the image type
     */
    public ImageTypeKey(boolean gray, WhiteLabelImage.ImageType imageType)
    {
        this.gray = gray;
        this.imageType = imageType;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        ImageTypeKey that = (ImageTypeKey) o;

        if (gray != that.gray)
        {
            return false;
        }
        // Enum identity comparison; a null type equals only another null type.
        return imageType == that.imageType;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Hashes the same two fields equals compares: gray true with a null type gives 1, so equal
        // keys hash alike.
        int result = (gray ? 1 : 0);
        result = 31 * result + (imageType != null ? imageType.hashCode() : 0);
        return result;
    }
}
