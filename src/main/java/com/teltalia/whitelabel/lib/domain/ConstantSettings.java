package com.teltalia.whitelabel.lib.domain;

import android.location.Location;
import android.text.TextUtils;

import com.teltalia.whitelabel.lib.BuildConfig;
import com.teltalia.whitelabel.lib.application.WhiteLabelApplication;
import com.teltalia.whitelabel.lib.http.responses.SocialNetwork;
import com.teltalia.whitelabel.lib.models.Config;
import com.teltalia.whitelabel.lib.models.RSSFeed;
import com.teltalia.whitelabel.lib.models.WhiteLabelImage;

import java.util.List;

import timber.log.Timber;

/**
 * This class holds all items in the cache that must be available across the application lifecycle.
 */
public class ConstantSettings {

    /**
     * sometimes the device clock is off. This variable reflects how many seconds the device is 'behind',
     * this can be negative for a clock that is 'ahead'.
     */
    public static long DeviceTimeSecondsBehind = 0;

    /**
     * All state is static and lasts for the process. Setters store the given references as they
     * are.
     */
    private static boolean initialized;
    private static boolean tablet;
    private static boolean smallTablet;
    private static boolean phone;
    private static Config configuration;
    private static List<WhiteLabelImage> images;

    /**
     * when set to true can start to update config from backgrounded app thread.
     */
    private static boolean playerReady = false;

    /**
     * this indicates the specified user name. Default value "".  Can be null (if is the case
     * the getter returns blank).
     */
    private static String userName = "";

    /**
     * the number 4 corresponds to tablet and 2 corresponds to phone.
     */
    public static final int TABLET_TYPE = 4;
    /**
     * getDeviceType returns one of these values, and ActualDeviceProvider compares against
     * PHONE_TYPE.
     */
    public static final int PHONE_TYPE = 2;

    public static final int SCHEDULE_PAGE_SIZE = 20;

    public static final int MAX_SECONDS_OFF = 2;

    public static final int SERVER_REQUEST_EXPIRE_SECONDS = 60;
    private static Location debugLocation;
    private static List<RSSFeed> rssFeeds;

    public static void setConfiguration(Config config) {
        configuration = config;
    }

    public static Config getConfiguration() {
        return configuration;
    }



    /**
     * returns whether the device was set as a tablet.
     */
    public static boolean isTablet() {
        return tablet;
    }

    public static void setIsTablet(boolean value) {
        tablet = value;
    }

    /**
     * expects that is either a 'tablet_type' or 'phone_type'
     *
     * @return an integer that corresponds to the type
     */
    public static int getDeviceType() {
        // Only the phone flag is checked. The tablet and smallTablet flags play no part, so an
        // unset phone flag gives TABLET_TYPE.
        return getIsPhone() ? PHONE_TYPE : TABLET_TYPE;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setIsPhone(boolean value) {
        phone = value;
    }

    public static boolean getIsPhone() {
        return phone;
    }

    public static void setImages(List<WhiteLabelImage> imageList) {
        images = imageList;
    }

    public static List<WhiteLabelImage> getImages() {
        return images;
    }

    public static void setRss(List<RSSFeed> feeds) {
        rssFeeds = feeds;
    }

    public static List<RSSFeed> getRss() { return rssFeeds; }

    public static WhiteLabelImage getImage(WhiteLabelImage.ImageType type) {
        // Returns null when there are no images or no match. Otherwise it returns the first
        // matching entry.
        if (images == null) {
            return null;
        }
        for(WhiteLabelImage image : images) {
            // Entries with a null type are skipped, and a null type never matches.
            if (image.getImageType() != null &&  image.getImageType().equals(type)) {
                return image;
            }
        }

        return null;
    }

    public static boolean isSmallTablet() {
        return smallTablet;
    }

    public static void setSmallTablet(boolean smallTablet) {
        ConstantSettings.smallTablet = smallTablet;
    }

    private static List<SocialNetwork> socialNetworks;


    public static void setSocialNetworks(List<SocialNetwork> networks) {
        socialNetworks = networks;
    }

    public static List<SocialNetwork> getSocialNetworks() {
        return socialNetworks;
    }

    public static String fetchTwitterHashTag() {
        SocialNetwork sn = getTwitterInfo();
        // Only the first hashtag is used. An empty string comes back when there are none.
        if (sn == null ||
                sn.getHashTags() == null || sn.getHashTags().size() == 0) {
            return "";
        }
        // Assumes the hashtag list holds strings. Any other element type fails the cast.
        return sn.getHashTags().get(0);
    }

    public static SocialNetwork getTwitterInfo() {
        if (socialNetworks != null && socialNetworks.size() > 0) {
            for (SocialNetwork sn : socialNetworks) {
                // The first network with both ids equal to 2 is returned.
                if (sn.getSocialNetworkId() == SocialNetwork.TWITTER_ID && sn.getSocialNetworkUsageId() == SocialNetwork.TWITTER_USAGE_ID) {
                    return sn;
                }
            }
        }
        return null;
    }


    public static String fetchTwitterName() {
        SocialNetwork sn = getTwitterInfo();
        if (sn == null) {
            return "";
        }
        // Never returns null. A missing or empty user name gives "".
        return TextUtils.isEmpty(sn.getUserName()) ? "" : sn.getUserName();
    }

    public static boolean isPlayerReady() {
        return playerReady;
    }

    public static void setPlayerReady(boolean playerReady) {
        ConstantSettings.playerReady = playerReady;
    }

    public static Location getDebugLocation() {
        return debugLocation;
    }

    public static void setDebugLocation(Location loc) {
        Timber.i("setdebuglocation: the build config is debug: %b", BuildConfig.DEBUG);
        // The log shows BuildConfig.DEBUG, but the value is stored only when
        // WhiteLabelApplication.LogAllDebug is set. Otherwise the earlier value stays.
        if (WhiteLabelApplication.LogAllDebug) {
            debugLocation = loc;
        }
    }

    public static void setUserName(String userName) {
        ConstantSettings.userName = userName;
    }

    public static String getUserName() {
        // A stored null reads back as an empty string.
        return userName == null ? "" : userName;
    }

    public static String getDwidioMenuText() {
        return "On Demand Shows";
    }

}
