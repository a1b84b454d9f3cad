/*
 * Holds one licensed feature's attributes as strings, with string arrays for the browser and app
 * id lists, and keeps a reference to the License that owns it. There are no setters, so the
 * protected fields are assigned directly, and the getters return them unchanged.
 */
package com.dalleria.license;

final class Feature {

    public static final String APP_ID = "APP_ID";
    public static final String BROWSER = "BROWSER";
    public static final String DEVICE_COUNT = "DEVICE_COUNT";
    /**
     * The key text is EXPIRE_DATE, which differs from the constant's name.
     */
    public static final String EXPIRED_DATE = "EXPIRE_DATE";
    public static final String FEATURE_NAME = "FEATURE_NAME";
    public static final String FLOATING = "FLOATING";
    public static final String OPTIONS = "OPTIONS";
    public static final String USER_COUNT = "USER_COUNT";
    protected String deviceCount;
    protected String userCount;
    protected String featureName;
    protected String options;
    protected String expiredDate;
    /**
     * The getters return these arrays themselves, so a caller's changes to them affect this
     * feature.
     */
    protected String browser[];
    protected String appId[];
    final License license;

    Feature(License license) {
        this.license = license;
    }

    public String[] getAppId() {
        return appId;
    }

    public String[] getBrowser() {
        return browser;
    }

    public String getDeviceCount() {
        return deviceCount;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getOptions() {
        return options;
    }

    public String getUserCount() {
        return userCount;
    }
}
