/*
 * Presents a parsed license through getters over three sources: a LicenseInfo for general details,
 * a LicenseSchema for environment limits, and an array of Feature objects for per-feature values.
 * The per-feature getters find a feature by exact name, returning null, or -372 for counts, when
 * there is no match. Count strings go through parseCount, which gives -371 when a string is empty
 * or not numeric. The static descramble routine uses none of the instance state.
 */
package com.dalleria.license;

public class License {

    public static final String FEATURE = "FEATURE";
    public static final String LICENSE = "LICENSE";
    public static final String LICENSE_INFO = "LICENSE_INFO";
    public static final String LICENSE_SCHEMA = "LICENSE_SCHEMA";
    Response response;
    protected String licenseData;
    protected LicenseInfo licenseInfo = new LicenseInfo(this);
    protected LicenseSchema licenseSchema = new LicenseSchema(this);
    /**
     * Starts null. findFeature reads it without a null check, so it must be set before any getter
     * that calls findFeature is used.
     */
    protected Feature features[] = null;

    /**
     * Walks the string from its end, XOR-ing characters alternately with 0x34 and 9.
     */
    public static String descramble(String str) {
        // The output keeps the input's length, and each character is transformed in its own
        // position.
        char arr[] = new char[str.length()];
        for(int i = str.length() - 1; i >= 0; i--) {
            arr[i] = (char)(str.charAt(i) ^ 0x34);
            // The second decrement pairs characters from the end. For a 3-character input, index 2
            // is XOR-ed with 0x34, index 1 with 9 and index 0 with 0x34.
            i--;
            if(0 <= i) {
                arr[i] = (char)(str.charAt(i) ^ 9);
            }
        }

        return new String(arr);
    }

    /**
     * Returns the first feature whose name equals the argument, case-sensitively. Entries with a
     * null name are skipped, and a null argument returns null without a search.
     */
    private Feature findFeature(String name) {
        Feature result = null;

        if(name != null) {
            for(int i = 0; i < features.length; i++) {
                if(features[i].featureName != null && 
                    features[i].featureName.equals(name))
                {
                    result = features[i];
                    break;
                }
            }
        }

        return result;
    }

    private int parseCount(String token) {
        // -371 is returned for null, empty or unparsable text. For example "12" gives 12, while ""
        // and "x" both give -371, because any parse exception is swallowed.
        int result = -371;

        try {
            if(token != null && 0 != token.length()) {
                result = Integer.parseInt(token);
            }
        } catch(Exception e) {
        }

        return result;
    }

    public String getExpireDate() {
        return licenseInfo.expireDate;
    }

    public String[] getFeatureNames() {
        // Returns null rather than an empty array when there are no features.
        String result[] = null;

        if(features != null && features.length != 0) {
            result = new String[features.length];

            for(int i = 0; i < features.length; i++) {
                result[i] = features[i].getFeatureName();
            }
        }

        return result;
    }

    public String[] getFeature_AppId(String featureName) {
        String result[] = null;
        Feature feature = findFeature(featureName);

        if(feature != null) {
            result = feature.getAppId();
        }

        return result;
    }

    public String[] getFeature_Browser(String featureName) {
        String result[] = null;
        Feature feature = findFeature(featureName);

        if(feature != null) {
            result = feature.getBrowser();
        }

        return result;
    }

    public int getFeature_DeviceCount(String featureName) {
        // -372 marks a missing feature, unlike the -371 that parseCount returns for a bad count.
        int result = -372;
        Feature feature = findFeature(featureName);

        if(feature != null) {
            result = parseCount(feature.getUserCount());
        }

        return result;
    }

    public String getFeature_ExpireDate(String featureName) {
        String result = null;
        
        // Does the lookup inline and also checks features for null, so unlike the
        // findFeature-based getters it returns null before features are set.
        if(featureName != null && features != null) {
            for(int i = 0; i < features.length; i++) {
                if(features[i].featureName != null && 
                    features[i].featureName.equals(featureName))
                {
                    result = features[i].getExpiredDate();
                    break;
                }
            }
        }

        return result;
    }

    public String getFeature_Options(String featureName) {
        String result = null;
        Feature feature = findFeature(featureName);

        if(feature != null) {
            result = feature.getOptions();
        }

        return result;
    }

    public int getFeature_UserCount(String featureName) {
        int result = -372;
        Feature feature = findFeature(featureName);

        if(feature != null) {
            result = parseCount(feature.getUserCount());
        }

        return result;
    }

    public String getIssuer() {
        return licenseInfo.issuer;
    }

    public String getIssuedDate() {
        return licenseInfo.issuedDate;
    }

    public String getLicenseCode() {
        return licenseInfo.licenseCode;
    }

    public String getLicenseData() {
        return licenseData;
    }

    public String getLicenseType() {
        return licenseInfo.licenseType;
    }

    public String getProductName() {
        return licenseInfo.productName;
    }

    public String getProductVersion() {
        return licenseInfo.productVersion;
    }

    public String getResponse() {
        // Requires response to be non-null.
        return response.content;
    }

    public String[] getSchema_AppId() {
        return licenseSchema.appId;
    }

    public String[] getSchema_Browser() {
        return licenseSchema.browser;
    }

    public int getSchema_CpuCoreCount() {
        // Schema counts are parsed on each call, so an absent value comes back as -371.
        return parseCount(licenseSchema.cpuCoreCount);
    }

    public int getSchema_DeviceCount() {
        return parseCount(licenseSchema.deviceCount);
    }

    public String[] getSchema_Domain() {
        return licenseSchema.domain;
    }

    public String[] getSchema_HostId() {
        return licenseSchema.hostId;
    }

    public String[] getSchema_Ip() {
        return licenseSchema.ip;
    }

    public String[] getSchema_Mac() {
        return licenseSchema.mac;
    }

    public String getSchema_Options() {
        return licenseSchema.options;
    }

    public String[] getSchema_Os() {
        return licenseSchema.os;
    }

    public int getSchema_UserCount() {
        return parseCount(licenseSchema.userCount);
    }

    public int getSchema_WasInstanceCount() {
        return parseCount(licenseSchema.wasInstanceCount);
    }

    public String getSiteCode() {
        return licenseInfo.siteCode;
    }

    public String getSiteName() {
        return licenseInfo.siteName;
    }
}
