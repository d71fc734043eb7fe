/*
 * On-demand video item that is played through the StreamableMedia interface and describes its
 * schedule through TVShow. The @Expose fields carry the catalog data, while authType and streamUrl
 * are not exposed and have no setters here. The time getters replace a null airDate or duration
 * with 0, and getEndTime adds the two. formatTimeText turns the start time into a relative phrase
 * using the application context.
 */
package com.teltalia.whitelabel.lib.models;

import android.text.format.DateUtils;

import com.google.gson.annotations.Expose;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.common.media.StreamableMedia;

import java.util.ArrayList;
import java.util.List;

public class OnDemandShow implements StreamableMedia, TVShow {

    @Expose
    private int mediaId;

    @Expose
    private int stationId;

    @Expose
    private String name;

    @Expose
    private String description;

    /**
     * Held in seconds, since formatTimeText multiplies it by SECOND_IN_MILLIS before formatting.
     */
    @Expose
    private Long airDate;

    /**
     * getEndTime adds this to airDate as is. For example, airDate 1000 and duration 60 give an end
     * time of 1060.
     */
    @Expose
    private Integer duration;

    @Expose
    private Boolean supportsClosedCaptions;

    @Expose
    private List<WhiteLabelImage> images = new ArrayList<>();

    @Expose
    private String token;

    /**
     * A value above 0 makes requiresAuthentication true; 0 or a negative value makes it false.
     */
    private int authType;

    private String streamUrl;

    @Override
    public String getUrl() {
        return streamUrl;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMediaId() {
        return mediaId;
    }

    @Override
    public int getStationId() {
        return stationId;
    }

    @Override
    public boolean requiresAuthentication() {
        return authType > 0;
    }

    @Override
    public boolean supportsClosedCaptions() {
        // Unboxes only when non-null, so a missing value counts as no captions.
        return supportsClosedCaptions != null && supportsClosedCaptions;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Long getStartTime() {
        // A null air date reads as 0, which also makes getEndTime equal to the duration alone.
        return (airDate == null) ? 0L : airDate;
    }

    public void setStartTime(Long airDate) {
        this.airDate = airDate;
    }

    @Override
    public Integer getDuration() {
        return (duration == null) ? 0 : duration;
    }

    @Override
    public long getEndTime() {
        return (getStartTime() + getDuration());
    }

    @Override
    public String formatTimeText() {
        // Converts seconds to milliseconds; for example, a start of 90 becomes 90,000 ms.
        // Differences are resolved to the minute, and spans beyond a week switch to an
        // abbreviated-month date. The application context must be available when this is called.
        return "Aired " + DateUtils.getRelativeDateTimeString(WhiteLabelApplication.getContext(), getStartTime() * DateUtils.SECOND_IN_MILLIS,
                DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Takes a primitive, so this setter cannot put the duration back to null.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Boolean getSupportsClosedCaptions() {
        return supportsClosedCaptions;
    }

    public void setSupportsClosedCaptions(Boolean supportsClosedCaptions) {
        this.supportsClosedCaptions = supportsClosedCaptions;
    }

    public List<WhiteLabelImage> getImages() {
        return images;
    }

    public void setImages(List<WhiteLabelImage> images) {
        this.images = images;
    }

    /**
     * Returns the first MEDIA image in list order. It returns null when the list is null or empty
     * or has no such image. Every element must be non-null, since each is dereferenced.
     */
    public WhiteLabelImage getLogoImage() {
        if (images != null) {
            for (WhiteLabelImage image : images) {
                if (image.getImageType() == WhiteLabelImage.ImageType.MEDIA) {
                    return image;
                }
            }
        }

        return null;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns only the name, which may be null.
     */
    @Override public String toString() {
        return name;
    }
}
