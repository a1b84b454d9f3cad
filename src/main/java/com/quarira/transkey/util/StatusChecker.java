/*
 * Passes its context and license file name to LicenseVerifier and adds nothing else.
 */
package com.quarira.transkey.util;

import android.content.Context;

public class StatusChecker extends LicenseVerifier {

    public StatusChecker(Context context, String licenseFileName) {
        super(context, licenseFileName);
    }
}
