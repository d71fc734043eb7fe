package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.SerializedName;

/**
 * Constants match the type ids sent as strings. The ids are not contiguous, so ordinal() does not
 * equal the id.
 */
public enum WhiteLabelImage$ImageType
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
