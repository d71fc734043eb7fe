/*
 * Gson model of one server ad break: its index, its time offset and the slots that can fill it.
 * The index and offset getters turn a missing value into 0. Each Slot also carries a played flag
 * that lives only on the client. DwidioPlaylistResponse converts these objects into the common ads
 * model.
 */
package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Ad
{
    public static final int YUME_PLATFORM = 1;
    @Expose
    private List<Slot> slots;
    @Expose
    private Integer timeOffset;
    @Expose
    private Integer index;

    public List<Slot> getSlots()
    {
        return slots;
    }

    public double getTimeOffset()
    {
        // Widens the Integer to double, so an offset of 15 reads as 15.0 and a missing one as 0.
        return timeOffset == null ? 0 : timeOffset.intValue();
    }

    public int getIndex()
    {
        return index == null ? 0 : index.intValue();
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("Ad{");
        sb.append("index=").append(index);
        // The offset prints as 0 when missing, matching the getter, while index prints as null.
        sb.append(", timeOffset=").append(timeOffset == null ? 0 : timeOffset.intValue());
        sb.append(", slots=").append(slots);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Slot is a non-static inner class, so code creating one outside Gson needs an enclosing Ad
     * instance.
     */
    public class Slot
    {
        private boolean mHasPlayed;
        @Expose
        private Integer index;
        @Expose
        private Integer platformId;
        @Expose
        private String platformKey;

        public Slot()
        {

        }

        public int getIndex()
        {
            // A missing index reads as 0, like Ad.getIndex.
            return index == null ? 0 : index;
        }

        public int getPlatformId()
        {
            return platformId;
        }

        public String getPlatformKey()
        {
            return platformKey;
        }

        @Override
        public String toString()
        {
            final StringBuilder sb = new StringBuilder("Slot{");
            sb.append(", index=").append(index);
            sb.append(", platformId=").append(platformId);
            sb.append(", hasPlayed =").append(mHasPlayed);
            sb.append(", platformKey='").append(platformKey).append('\'');
            sb.append('}');
            return sb.toString();
        }

        public void setHasPlayed(boolean hasPlayed)
        {
            mHasPlayed = hasPlayed;
        }

        public boolean hasPlayed()
        {
            return mHasPlayed;
        }
    }
}
