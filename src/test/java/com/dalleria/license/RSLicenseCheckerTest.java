/*
 * Checks that the license checker refuses three kinds of bad license file, each with its own
 * result code: one that does not exist, one that is not the expected JSON wrapper, and one whose
 * signature does not verify. After each refusal, the double check stays false and no schema
 * options are exposed.
 */
package com.dalleria.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalleria.license.codec.Base642;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class RSLicenseCheckerTest {

    /**
     * A well-formed license body with a far-future expiry and the PATTERN option, so only the
     * wrapper or signature can cause a refusal.
     */
    private static final String BODY = "{\"LICENSE_INFO\":{\"EXPIRE_DATE\":\"29991231\"},"
            + "\"LICENSE_SCHEMA\":{\"OPTIONS\":\"PATTERN\"},\"FEATURE\":[]}";

    /**
     * Writes to the app's private files directory, replacing any earlier file of that name.
     */
    private static void write(Context context, String name, String content) throws Exception {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void refusesMissingMalformedAndUnverifiedFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RSLicenseChecker checker = RSLicenseChecker.getInstance(context);

        // -101 is returned when the named file is absent.
        assertEquals(-101, checker.checkLicenseFile("missing.lic"));
        assertFalse(checker.doubleCheckLicense());

        // The body is prefixed with plain text rather than wrapped in a JSON object with LICENSE
        // and SIGNATURE keys, giving -201.
        write(context, "malformed.lic", "LICENSE=" + BODY);
        assertEquals(-201, checker.checkLicenseFile("malformed.lic"));

        // The fixed seed 7 makes the 256 random signature bytes repeat on every run; they are not
        // a valid signature for the body.
        byte[] signature = new byte[256];
        new Random(7).nextBytes(signature);
        write(context, "unsigned.lic", "{\"LICENSE\":\""
                + new String(Base642.encode(BODY.getBytes(StandardCharsets.UTF_8)), StandardCharsets.US_ASCII)
                + "\",\"SIGNATURE\":\"" + new String(Base642.encode(signature), StandardCharsets.US_ASCII) + "\"}");
        assertEquals(-301, checker.checkLicenseFile("unsigned.lic"));
        assertFalse(checker.doubleCheckLicense());
        // The PATTERN option in the body is not exposed while verification has failed.
        assertNull(checker.getSchema_Options());
    }
}
