/*
 * Model of a live channel, filled by Gson and exposed to playback through StreamableMedia. Beyond
 * the exposed JSON fields it keeps client state: a selected flag, a stream URL and an
 * authentication type. getWhiteLabelImage searches the image list for the first MEDIA image.
 * Status code and message come from the JSON, and setters let callers override most fields after
 * deserialization.
 */
package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.Expose;
import com.teltalia.whitelabel.lib.common.media.StreamableMedia;

import java.util.ArrayList;
import java.util.List;

public class Channel implements StreamableMedia
{
    @Expose
    private String description;
    @Expose
    private int statusCode;
    @Expose
    private String token;
    @Expose
    private int parentStationId;
    @Expose
    private String name;
    @Expose
    private String statusMessage;
    @Expose
    private int mediaId;
    @Expose
    private Boolean supportsClosedCaptions;
    @Expose
    private int stationId;
    /**
     * Starts empty so getWhiteLabelImage can loop without a null check when the images key is
     * absent; an explicit null in the JSON would still replace the list.
     */
    @Expose
    private List<WhiteLabelImage> images = new ArrayList<>();
    /**
     * Authentication type; a value above zero means authentication is required.
     */
    private int authType;
    @Expose
    private int order;
    private boolean selected;
    private String streamUrl;

    @Override
    public String getUrl()
    {
        // Returns streamUrl, which is not part of the exposed JSON fields.
        return streamUrl;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public int getMediaId()
    {
        return mediaId;
    }

    @Override
    public int getStationId()
    {
        return stationId;
    }

    @Override
    public boolean requiresAuthentication()
    {
        return authType > 0;
    }

    /**
     * A missing supportsClosedCaptions counts as false. getSupportsClosedCaptions returns the
     * nullable value.
     */
    @Override
    public boolean supportsClosedCaptions()
    {
        return supportsClosedCaptions != null && supportsClosedCaptions;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public WhiteLabelImage getWhiteLabelImage()
    {
        // Scans in list order and returns the first MEDIA image, or null when there is none; a
        // list holding a non-MEDIA image followed by two MEDIA images returns the one at index 1.
        for (WhiteLabelImage image : getImages())
        {
            if (image.getImageType() == WhiteLabelImage.ImageType.MEDIA)
            {
                return image;
            }
        }

        return null;
    }

    public int getOrder()
    {
        return order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public List<WhiteLabelImage> getImages()
    {
        return images;
    }

    /**
     * token and parentStationId have no setters, so within this class they change only through
     * deserialization.
     */
    public String getToken()
    {
        return token;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage)
    {
        this.statusMessage = statusMessage;
    }

    public int getParentStationId()
    {
        return parentStationId;
    }

    public void setStationId(int stationId)
    {
        this.stationId = stationId;
    }

    public void setMediaId(int mediaId)
    {
        this.mediaId = mediaId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Boolean getSupportsClosedCaptions()
    {
        return supportsClosedCaptions;
    }

    public void setSupportsClosedCaptions(Boolean supportsClosedCaptions)
    {
        this.supportsClosedCaptions = supportsClosedCaptions;
    }

    @Override
    public String toString()
    {
        // parentStationId, order, selected, streamUrl and authType are left out of the printed
        // form.
        return "Channel{" +
                "statusCode=" + statusCode +
                ", statusMessage='" + statusMessage + '\'' +
                ", stationId=" + stationId +
                ", mediaId=" + mediaId +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", supportsClosedCaptions=" + supportsClosedCaptions +
                ", images=" + images +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * Two status names; statusCode itself is stored as a plain int, and this class does not map it
     * to these values.
     */
    public enum ChannelStatus
    {
        OK,
        OUT_OF_MARKET
    }
}
