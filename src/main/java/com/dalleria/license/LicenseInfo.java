/*
 * Holds the LICENSE_INFO section of a licence body as RSLicenseChecker.parse fills it. Each field
 * stays null when its key is absent; expireDate is yyyyMMdd text.
 */
package com.dalleria.license;

final class LicenseInfo {

    protected String expireDate;
    protected String issuer;
    protected String issuedDate;
    protected String licenseCode;
    protected String licenseType;
    protected String productName;
    protected String productVersion;
    protected String siteCode;
    protected String siteName;
    final License license;

    LicenseInfo(License license) {
        this.license = license;
    }
}
