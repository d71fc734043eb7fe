package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An image from the remote white-label service, identified by its image id and type.
 */
public class WhiteLabelImage
{
    @Expose
    private int imageId;

    /**
     * A type id that matches no ImageType name deserializes to null.
     */
    @SerializedName("typeId")
    private WhiteLabelImage$ImageType typeId;
    @Expose
    private String linkUrl;

    /**
     * To get the ImageType
     *
     * @return the ImageType
     */
    public WhiteLabelImage$ImageType getImageType()
    {
        return typeId;
    }

    /**
     * The ImageID
     *
     * @return the imageID
     */
    public int getImageId()
    {
        return imageId;
    }

    public String getLinkUrl()
    {
        return linkUrl;
    }

    /**
     * The link URL is left out of this output.
     */
    @Override
    public String toString()
    {
        return "ImageType{" +
               "typeId=" + typeId +
               ", imageId=" + imageId +
               '}';
    }
}
