/*
 * Holds the LICENSE_SCHEMA section as RSLicenseChecker.parse fills it. The arrays come from JSON
 * lists and are null when the key is missing or not a list. The counts stay as text.
 */
package com.dalleria.license;

final class LicenseSchema {

    protected String appId[];
    protected String browser[];
    protected String domain[];
    protected String hostId[];
    protected String ip[];
    protected String mac[];
    protected String os[];
    protected String cpuCoreCount;
    protected String deviceCount;
    protected String options;
    protected String userCount;
    protected String wasInstanceCount;
    final License license;

    LicenseSchema(License license) {
        this.license = license;
    }
}
