/*
 * Holds app-wide settings read from JSON. Each field's @SerializedName gives the capitalized JSON
 * key it maps to, and every field except baseProviderUrl is also marked @Expose. Almost every
 * value stays a raw string, including flag-like ones such as enableBannerAds and isActive; only
 * the wait time is numeric. Getters and setters read and write the fields directly with no checks.
 * equals and hashCode both cover the same nineteen fields.
 */
package com.teltalia.whitelabel.lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Config {

    /**
     * Stored as the text from JSON; nothing in this class converts it to a boolean.
     */
    @Expose
    @SerializedName("EnableBannerAds")
    private String enableBannerAds;

    @Expose
    @SerializedName("Description")
    private String description;

    @Expose
    @SerializedName("IsActive")
    private String isActive;

    /**
     * equals and hashCode ignore this field, developerAccountEmail, iOSAdUnitId and
     * baseProviderUrl, so two configs that differ only in these count as equal and hash alike.
     */
    @Expose
    @SerializedName("TestFlightAccountEmail")
    private String testFlightAccountEmail;

    @Expose
    @SerializedName("ContactEmail")
    private String contactEmail;

    @Expose
    @SerializedName("AboutUrl")
    private String aboutUrl;

    @Expose
    @SerializedName("HelpUrl")
    private String helpUrl;

    @Expose
    @SerializedName("FeedbackUrl")
    private String feedbackUrl;

    @Expose
    @SerializedName("LegalUrl")
    private String legalUrl;

    @Expose
    @SerializedName("IOSAdUnitId")
    private String iOSAdUnitId;

    @Expose
    @SerializedName("AndroidAdUnitId")
    private String androidAdUnitId;

    /**
     * Starts at "#555555" so getTitleBarColor has a value when the JSON has no PrimaryColor key;
     * setTitleBarColor(null) still replaces it with null.
     */
    @Expose
    @SerializedName("PrimaryColor")
    private String primaryColor = "#555555";

    @Expose
    @SerializedName("DeveloperAccountEmail")
    private String developerAccountEmail;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("RequesterID")
    private String requesterID;

    @Expose
    @SerializedName("SignedRequesterID")
    private String signedRequesterID;

    @Expose
    @SerializedName("NielsenStatus")
    private String nielsenStatus;

    @Expose
    @SerializedName("NielsenAppID")
    private String nielsenAppID;

    @Expose
    @SerializedName("NielsenSFCode")
    private String nielsenSFCode;

    @Expose
    @SerializedName("YuMeServiceUrl")
    private String yuMeServiceUrl;

    @Expose
    @SerializedName("YuMeDomain")
    private String yuMeDomain;

    /**
     * The JSON key is the singular YuMeWaitTimeMinute. Gson matches on the annotation value, so
     * the field name can change without touching the mapping. An instance made through the no-arg
     * constructor starts at 30 and keeps it when the key is absent.
     */
    @Expose
    @SerializedName("YuMeWaitTimeMinute")
    private Integer yuMeWaitTimeMinutes = 30;

    @SerializedName("SBTVEServiceProviderBaseUrl")
    private String baseProviderUrl;

    /**
     * Unboxes the Integer, turning null into 0 so callers always get a primitive. For example, the
     * default gives 30 and a null field gives 0.
     */
    public int getYuMeWaitTimeMinutes() {
        return (yuMeWaitTimeMinutes == null) ? 0 : yuMeWaitTimeMinutes;
    }

    /**
     * Lists twenty fields. primaryColor, yuMeWaitTimeMinutes and baseProviderUrl do not appear in
     * the text.
     */
    @Override public String toString() {
        return "Config{" +
                "yuMeServiceUrl='" + yuMeServiceUrl + '\'' +
                ", yuMeDomain='" + yuMeDomain + '\'' +
                ", isActive='" + isActive + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", enableBannerAds='" + enableBannerAds + '\'' +
                ", testFlightAccountEmail='" + testFlightAccountEmail + '\'' +
                ", developerAccountEmail='" + developerAccountEmail + '\'' +
                ", contactEmail='" + contactEmail + '\'' +
                ", aboutUrl='" + aboutUrl + '\'' +
                ", helpUrl='" + helpUrl + '\'' +
                ", feedbackUrl='" + feedbackUrl + '\'' +
                ", legalUrl='" + legalUrl + '\'' +
                ", iOSAdUnitId='" + iOSAdUnitId + '\'' +
                ", androidAdUnitId='" + androidAdUnitId + '\'' +
                ", requesterID='" + requesterID + '\'' +
                ", signedRequesterID='" + signedRequesterID + '\'' +
                ", nielsenStatus='" + nielsenStatus + '\'' +
                ", nielsenAppID='" + nielsenAppID + '\'' +
                ", nielsenSFCode='" + nielsenSFCode + '\'' +
                '}';
    }

    /**
     * Has no matching setter, and toString, equals and hashCode all leave this value out.
     */
    public String getBaseProviderUrl() {
        return baseProviderUrl;
    }

    public String getYuMeServiceUrl() {
        return yuMeServiceUrl;
    }

    public void setYuMeServiceUrl(String yuMeServiceUrl) {
        this.yuMeServiceUrl = yuMeServiceUrl;
    }

    public String getYuMeDomain() {
        return yuMeDomain;
    }

    public void setYuMeDomain(String yuMeDomain) {
        this.yuMeDomain = yuMeDomain;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnableBannerAds() {
        return enableBannerAds;
    }

    public void setEnableBannerAds(String enableBannerAds) {
        this.enableBannerAds = enableBannerAds;
    }

    public String getTestFlightAccountEmail() {
        return testFlightAccountEmail;
    }

    public void setTestFlightAccountEmail(String testFlightAccountEmail) {
        this.testFlightAccountEmail = testFlightAccountEmail;
    }

    public String getDeveloperAccountEmail() {
        return developerAccountEmail;
    }

    public void setDeveloperAccountEmail(String developerAccountEmail) {
        this.developerAccountEmail = developerAccountEmail;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getAboutUrl() {
        return aboutUrl;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public String getLegalUrl() {
        return legalUrl;
    }

    public void setLegalUrl(String legalUrl) {
        this.legalUrl = legalUrl;
    }

    public String getIOSAdUnitId() {
        return iOSAdUnitId;
    }

    public void setIOSAdUnitId(String iOSAdUnitId) {
        this.iOSAdUnitId = iOSAdUnitId;
    }

    public String getAndroidAdUnitId() {
        return androidAdUnitId;
    }

    public void setAndroidAdUnitId(String androidAdUnitId) {
        this.androidAdUnitId = androidAdUnitId;
    }

    public String getRequesterID() {
        return requesterID;
    }

    public void setRequesterID(String requesterID) {
        this.requesterID = requesterID;
    }

    public String getSignedRequesterID() {
        return signedRequesterID;
    }

    public void setSignedRequesterID(String signedRequesterID) {
        this.signedRequesterID = signedRequesterID;
    }

    public String getNielsenStatus() {
        return nielsenStatus;
    }

    public void setNielsenStatus(String nielsenStatus) {
        this.nielsenStatus = nielsenStatus;
    }

    public String getNielsenAppID() {
        return nielsenAppID;
    }

    public void setNielsenAppID(String nielsenAppID) {
        this.nielsenAppID = nielsenAppID;
    }

    public String getNielsenSFCode() {
        return nielsenSFCode;
    }

    public void setNielsenSFCode(String nielsenSFCode) {
        this.nielsenSFCode = nielsenSFCode;
    }

    /**
     * Reads primaryColor under the title-bar name; this getter and the setter below are the only
     * accessors for the PrimaryColor value.
     */
    public String getTitleBarColor() {
        return primaryColor;
    }

    public void setTitleBarColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    /**
     * Compares field by field and returns false at the first mismatch. Two nulls match, a null
     * against a non-null does not, and otherwise String or Integer equals decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The null test runs first so getClass is never called on null. Requiring the exact class
        // means an instance of a subclass never equals a plain Config.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // The cast cannot fail, because the classes matched above.
        Config config = (Config) o;

        // Each check uses the shape a != null ? !a.equals(b) : b != null. It yields false for two
        // nulls and true for a one-sided null or for differing text.
        if (aboutUrl != null ? !aboutUrl.equals(config.aboutUrl) : config.aboutUrl != null) {
            return false;
        }
        if (androidAdUnitId != null ? !androidAdUnitId.equals(config.androidAdUnitId) : config.androidAdUnitId != null) {
            return false;
        }
        if (contactEmail != null ? !contactEmail.equals(config.contactEmail) : config.contactEmail != null) {
            return false;
        }
        if (description != null ? !description.equals(config.description) : config.description != null) {
            return false;
        }
        if (enableBannerAds != null ? !enableBannerAds.equals(config.enableBannerAds) : config.enableBannerAds != null) {
            return false;
        }
        if (feedbackUrl != null ? !feedbackUrl.equals(config.feedbackUrl) : config.feedbackUrl != null) {
            return false;
        }
        if (helpUrl != null ? !helpUrl.equals(config.helpUrl) : config.helpUrl != null) {
            return false;
        }
        if (isActive != null ? !isActive.equals(config.isActive) : config.isActive != null) {
            return false;
        }
        if (legalUrl != null ? !legalUrl.equals(config.legalUrl) : config.legalUrl != null) {
            return false;
        }
        if (name != null ? !name.equals(config.name) : config.name != null) {
            return false;
        }
        if (nielsenAppID != null ? !nielsenAppID.equals(config.nielsenAppID) : config.nielsenAppID != null) {
            return false;
        }
        if (nielsenSFCode != null ? !nielsenSFCode.equals(config.nielsenSFCode) : config.nielsenSFCode != null) {
            return false;
        }
        if (nielsenStatus != null ? !nielsenStatus.equals(config.nielsenStatus) : config.nielsenStatus != null) {
            return false;
        }
        // primaryColor is compared, so configs differing only in title-bar color are unequal. Two
        // that both kept the #555555 default match.
        if (primaryColor != null ? !primaryColor.equals(config.primaryColor) : config.primaryColor != null) {
            return false;
        }
        if (requesterID != null ? !requesterID.equals(config.requesterID) : config.requesterID != null) {
            return false;
        }
        if (signedRequesterID != null ? !signedRequesterID.equals(config.signedRequesterID) : config.signedRequesterID != null) {
            return false;
        }
        if (yuMeDomain != null ? !yuMeDomain.equals(config.yuMeDomain) : config.yuMeDomain != null) {
            return false;
        }
        if (yuMeServiceUrl != null ? !yuMeServiceUrl.equals(config.yuMeServiceUrl) : config.yuMeServiceUrl != null) {
            return false;
        }
        // Compared as boxed Integers, so a null wait time differs from 0 here, even though
        // getYuMeWaitTimeMinutes reports both as 0.
        if (yuMeWaitTimeMinutes != null ? !yuMeWaitTimeMinutes.equals(config.yuMeWaitTimeMinutes) : config.yuMeWaitTimeMinutes != null) {
            return false;
        }

        return true;
    }

    /**
     * Folds the same nineteen fields as equals, in a different order, multiplying the running
     * result by 31 before each addition; int arithmetic wraps silently on overflow. Any field
     * hashed here must also be compared in equals, or equal configs could hash differently.
     */
    @Override
    public int hashCode() {
        // Integer.hashCode is the value itself, so the default 30 seeds the result with 30 and a
        // null seeds it with 0.
        int result = ((yuMeWaitTimeMinutes != null ? yuMeWaitTimeMinutes.hashCode() : 0));
        result = 31 * result + (yuMeServiceUrl != null ? yuMeServiceUrl.hashCode() : 0);
        result = 31 * result + (yuMeDomain != null ? yuMeDomain.hashCode() : 0);
        result = 31 * result + (isActive != null ? isActive.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (enableBannerAds != null ? enableBannerAds.hashCode() : 0);
        result = 31 * result + (contactEmail != null ? contactEmail.hashCode() : 0);
        result = 31 * result + (primaryColor != null ? primaryColor.hashCode() : 0);
        result = 31 * result + (aboutUrl != null ? aboutUrl.hashCode() : 0);
        result = 31 * result + (helpUrl != null ? helpUrl.hashCode() : 0);
        result = 31 * result + (feedbackUrl != null ? feedbackUrl.hashCode() : 0);
        result = 31 * result + (legalUrl != null ? legalUrl.hashCode() : 0);
        result = 31 * result + (androidAdUnitId != null ? androidAdUnitId.hashCode() : 0);
        result = 31 * result + (requesterID != null ? requesterID.hashCode() : 0);
        result = 31 * result + (signedRequesterID != null ? signedRequesterID.hashCode() : 0);
        result = 31 * result + (nielsenStatus != null ? nielsenStatus.hashCode() : 0);
        result = 31 * result + (nielsenAppID != null ? nielsenAppID.hashCode() : 0);
        result = 31 * result + (nielsenSFCode != null ? nielsenSFCode.hashCode() : 0);
        return result;
    }
}
