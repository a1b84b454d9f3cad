/*
 * Carries a numeric result code, also used as the message text, which
 * RSLicenseChecker.checkLicenseFile returns unchanged when it catches one.
 */
package com.dalleria.license;

public class LicenseException extends Exception {

    private final int code;

    public LicenseException(int code) {
        super(String.valueOf(code));
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
