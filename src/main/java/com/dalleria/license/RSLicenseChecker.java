/*
 * A single shared checker: checkLicenseFile clears every inherited licence field, reads the file,
 * and decodes its two Base64 parts. It then verifies the signature over the raw body bytes, and
 * only then parses them into LicenseInfo, LicenseSchema and the feature list. After that it
 * compares the expiry date with today. The outcome is kept in verified, which doubleCheckLicense
 * reads again together with a fresh expiry check.
 */
package com.dalleria.license;

import android.content.Context;

import com.dalleria.license.codec.Base642;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads a licence file from the app's files folder and checks it.
 * The file is JSON: {"LICENSE": Base64 of the licence body, "SIGNATURE": Base64 of its SHA256withRSA
 * signature}. The body is JSON with the sections LICENSE_INFO, LICENSE_SCHEMA and FEATURE (a list),
 * keyed by the field names in upper case (EXPIRE_DATE as yyyyMMdd). A licence counts only when
 * the maker's public key verifies it and it has not expired. That key is not in the sources and
 * none is made, so no file passes.
 * Codes: 0 passed, -101 missing or unreadable, -201 malformed, -202/-203 bad Base64,
 * -301 not verified, -302 expired.
 */
public class RSLicenseChecker extends License {

    // The maker's public key (X.509, Base64) is not in the sources.
    private static final String PUBLIC_KEY = "";
    private static final String SIGNATURE = "SIGNATURE";
    /**
     * Built with the application context, so the checker holds no activity.
     */
    private static RSLicenseChecker instance;
    private final Context context;
    /**
     * Set only on a full pass and cleared at the start of every check, so a failing recheck
     * withdraws an earlier pass.
     */
    private boolean verified;

    private RSLicenseChecker(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two first calls cannot make two instances. Later calls ignore their
     * context.
     */
    public static synchronized RSLicenseChecker getInstance(Context context) {
        if (instance == null) {
            instance = new RSLicenseChecker(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Resetting first means a failed check never leaves the previous file's data behind.
     * licenseInfo gets an empty object rather than null, so isExpired can read expireDate whatever
     * step failed.
     */
    public int checkLicenseFile(String fileName) {
        verified = false;
        response = null;
        licenseData = null;
        licenseInfo = new LicenseInfo(this);
        licenseSchema = new LicenseSchema(this);
        features = null;
        try {
            response = new Response(read(fileName));
            JSONObject file = new JSONObject(response.content);
            // optString with a null default yields null for a missing key. A null from either
            // decode gives -201.
            byte[] body = Base642.decode(file.optString(LICENSE, null));
            byte[] signature = Base642.decode(file.optString(SIGNATURE, null));
            if (body == null || signature == null) {
                return -201;
            }
            // The signature covers the decoded body bytes, so it is checked before they are turned
            // into text or parsed.
            if (!verify(body, signature)) {
                return -301;
            }
            licenseData = new String(body, "UTF-8");
            parse(new JSONObject(licenseData));
            // This runs only after parse has filled expireDate. A body without that key never
            // counts as expired.
            if (isExpired()) {
                return -302;
            }
            verified = true;
            return 0;
        } catch (LicenseException e) {
            return e.getCode();
        } catch (IOException | IllegalArgumentException e) {
            return -101;
        } catch (JSONException e) {
            return -201;
        }
    }

    // True only while the last file checked passed and has not expired since.
    public boolean doubleCheckLicense() {
        return verified && !isExpired();
    }

    /**
     * Collects every byte before decoding the whole as UTF-8, so a multi-byte character split
     * across two 1 KiB reads still decodes correctly. The finally block closes the stream even
     * when a read throws.
     */
    private String read(String fileName) throws IOException {
        InputStream in = context.openFileInput(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static boolean verify(byte[] body, byte[] signature) throws LicenseException {
        // With no key bytes there is nothing to verify against, so the check reports -301 instead
        // of throwing.
        byte[] key = Base642.decode(PUBLIC_KEY);
        if (key == null) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            // The key must be X.509 SubjectPublicKeyInfo bytes. A malformed key or signature
            // raises a GeneralSecurityException, which counts as not verified.
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
            verifier.update(body);
            return verifier.verify(signature);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * Plain string comparison works because yyyyMMdd text sorts in date order. A licence whose
     * date equals today compares equal and so is still valid that day. Today is taken in the
     * device's default time zone.
     */
    private boolean isExpired() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return licenseInfo.expireDate != null && licenseInfo.expireDate.compareTo(today) < 0;
    }

    private void parse(JSONObject body) throws JSONException {
        // getJSONObject and getJSONArray throw when LICENSE_INFO, LICENSE_SCHEMA or FEATURE is
        // missing, which makes the file malformed (-201). Single fields inside a section are
        // optional and become null.
        JSONObject info = body.getJSONObject(LICENSE_INFO);
        licenseInfo.expireDate = info.optString(Feature.EXPIRED_DATE, null);
        licenseInfo.issuer = info.optString("ISSUER", null);
        licenseInfo.issuedDate = info.optString("ISSUED_DATE", null);
        licenseInfo.licenseCode = info.optString("LICENSE_CODE", null);
        licenseInfo.licenseType = info.optString("LICENSE_TYPE", null);
        licenseInfo.productName = info.optString("PRODUCT_NAME", null);
        licenseInfo.productVersion = info.optString("PRODUCT_VERSION", null);
        licenseInfo.siteCode = info.optString("SITE_CODE", null);
        licenseInfo.siteName = info.optString("SITE_NAME", null);

        JSONObject schema = body.getJSONObject(LICENSE_SCHEMA);
        licenseSchema.appId = strings(schema, Feature.APP_ID);
        licenseSchema.browser = strings(schema, Feature.BROWSER);
        licenseSchema.domain = strings(schema, "DOMAIN");
        licenseSchema.hostId = strings(schema, "HOST_ID");
        licenseSchema.ip = strings(schema, "IP");
        licenseSchema.mac = strings(schema, "MAC");
        licenseSchema.os = strings(schema, "OS");
        licenseSchema.cpuCoreCount = schema.optString("CPU_CORE_COUNT", null);
        licenseSchema.deviceCount = schema.optString(Feature.DEVICE_COUNT, null);
        licenseSchema.options = schema.optString(Feature.OPTIONS, null);
        licenseSchema.userCount = schema.optString(Feature.USER_COUNT, null);
        licenseSchema.wasInstanceCount = schema.optString("WAS_INSTANCE_COUNT", null);

        JSONArray list = body.getJSONArray(FEATURE);
        // Sized from the list, so features keeps the file's order. An item that is not a JSON
        // object throws JSONException.
        features = new Feature[list.length()];
        for (int i = 0; i < features.length; i++) {
            JSONObject item = list.getJSONObject(i);
            Feature feature = new Feature(this);
            feature.featureName = item.optString(Feature.FEATURE_NAME, null);
            feature.options = item.optString(Feature.OPTIONS, null);
            feature.deviceCount = item.optString(Feature.DEVICE_COUNT, null);
            feature.userCount = item.optString(Feature.USER_COUNT, null);
            feature.expiredDate = item.optString(Feature.EXPIRED_DATE, null);
            feature.browser = strings(item, Feature.BROWSER);
            feature.appId = strings(item, Feature.APP_ID);
            features[i] = feature;
        }
    }

    /**
     * Returns null rather than an empty array when the key is absent or not an array, so callers
     * can tell an unlisted value from an empty list. Entries such as numbers come back as their
     * text form, for example 5 becomes "5".
     */
    private static String[] strings(JSONObject object, String key) {
        JSONArray array = object.optJSONArray(key);
        if (array == null) {
            return null;
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }
}
