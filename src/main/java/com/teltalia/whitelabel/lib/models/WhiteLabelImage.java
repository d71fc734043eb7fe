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
    private ImageType typeId;
    @Expose
    private String linkUrl;

    /**
     * To get the ImageType
     *
     * @return the ImageType
     */
    public ImageType getImageType()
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

    /**
     * Constants match the type ids sent as strings. The ids are not contiguous, so ordinal() does not
     * equal the id.
     */
    public enum ImageType
    {
        @SerializedName("1")
        MEDIA,
        @SerializedName("11")
        CAROUSEL,
        @SerializedName("12")
        SPONSOR,
        @SerializedName("13")
        SIDE,
        @SerializedName("14")
        LOGO
    }
}
