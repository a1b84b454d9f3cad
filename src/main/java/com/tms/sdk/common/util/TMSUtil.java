/*
 * Keeps the SDK's settings behind static setter and getter pairs, along with a few helpers for
 * JSON, manifest checks and cached images. Values are saved as strings through
 * DataKeyUtil.setDBKey and read back with getDBKey. Booleans are stored as "Y" or "N" and numbers
 * as decimal text. Many getters fall back in a fixed order: first the stored value, then an
 * AssetPropertiesUtil property or manifest meta-data, then a hard-coded default. A few values live
 * in Prefs instead: the device-cert status, the read list and JSON arrays under caller-chosen
 * keys. The enc_key helpers run every value through AesStringUtil and CipherUtil with a key built
 * by getCryptoKey.
 */
package com.tms.sdk.common.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tms.sdk.ITMSConsts;

import app.security.AesStringUtil;
import app.security.CharMapper;
import app.security.CipherUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK에서 사용되는 커스텀 값
 */
public class TMSUtil implements ITMSConsts {

    /**
     * Seed that getCryptoKey turns back into a string on every call, so setEncKey, getEncKey and
     * the encrypted-value helpers all depend on these bytes staying the same between a write and
     * the later read.
     */
    private static byte[] keySeedBytes = "REPLACE_WITH_KEY".getBytes();

    /**
     * Returns the label the PackageManager reports for this app; any lookup failure or missing
     * ApplicationInfo falls back to the package name, so callers never receive null from this
     * path.
     */
    public static String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(
                    context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        } catch (final Throwable e) {
            return context.getPackageName();
        }
        return (String) (applicationInfo != null ? packageManager
                .getApplicationLabel(applicationInfo) : context
                .getPackageName());
    }

    /**
     * Expects at least two arguments: index 0 is the SSL URL and index 1 the TCP URL. Passing
     * fewer throws ArrayIndexOutOfBoundsException. An empty entry leaves that stored URL as it
     * was, so one URL can be changed without touching the other.
     */
    public static void setMqttServerUrls(Context context, String... mqttServerUrl) {

        if (!TextUtils.isEmpty(mqttServerUrl[0]))
            DataKeyUtil.setDBKey(context, "mqtt_server_ssl_url", mqttServerUrl[0]);

        if (!TextUtils.isEmpty(mqttServerUrl[1]))
            DataKeyUtil.setDBKey(context, "mqtt_server_tcp_url", mqttServerUrl[1]);
    }

    /**
     * Chooses the transport from the stored private_protocol value. Only the exact string "S"
     * selects SSL, while null, empty or anything else selects TCP. Within each branch, a stored
     * URL wins over the asset property.
     */
    public static String getMqttServerUrl(Context context) {
        try {
            String value;
            // For example, with private_protocol "S" and no stored SSL URL, the result is the
            // asset property mqtt_server_url_ssl even if a TCP URL is stored.
            if ("S".equals(getPrivateProtocol(context))) {
                value = DataKeyUtil.getDBKey(context, "mqtt_server_ssl_url");
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
                return AssetPropertiesUtil.getProperty(context, "mqtt_server_url_ssl");
            }
            value = DataKeyUtil.getDBKey(context, "mqtt_server_tcp_url");
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
            return AssetPropertiesUtil.getProperty(context, "mqtt_server_url_tcp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when a lookup throws; the empty string lets callers test with
        // TextUtils.isEmpty instead of checking for null.
        return "";
    }

    public static String getPrivateProtocol(Context context) {
        return DataKeyUtil.getDBKey(context, "private_protocol");
    }

    public static void setMqttFlag(Context context, boolean isMqtt) {
        DataKeyUtil.setDBKey(context, "mqtt_flag", isMqtt ? "Y" : "N");
    }

    /**
     * Falls back from the stored flag to the asset property and then to "N", so the result is
     * never empty; it is returned as the raw string rather than a boolean.
     */
    public static String getMqttFlag(Context context) {
        try {
            String message = DataKeyUtil.getDBKey(context, "mqtt_flag");
            if (!TextUtils.isEmpty(message)) {
                return message;
            }

            String m =  AssetPropertiesUtil.getProperty(context, "mqtt_flag");
            return !TextUtils.isEmpty(m) ? m : "N";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "N";
    }

    public static void setLicenseFlag(Context context, String isLicense) {
        DataKeyUtil.setDBKey(context, "license_flag", isLicense);
    }

    public static String getLicenseFlag(Context context) {
        return DataKeyUtil.getDBKey(context, "license_flag");
    }


    public static void setSdkLockFlag(Context context, String msg) {
        DataKeyUtil.setDBKey(context, "sdk_lock_flag", msg);
    }

    public static String getSdkLockFlag(Context context) {
        return DataKeyUtil.getDBKey(context, "sdk_lock_flag");
    }

    public static String getPrivateFlag(Context context) {
        return DataKeyUtil.getDBKey(context, "private_flag");
    }

    /**
     * Ignores null or empty ids, so a previously stored id cannot be cleared through this setter.
     */
    public static void setGcmProjectId(Context context, String gcm_project_id) {
        if (!TextUtils.isEmpty(gcm_project_id))
            DataKeyUtil.setDBKey(context, "gcm_project_id", gcm_project_id);
    }

    /**
     * The stored id wins over the asset property gcm_project_id; the asset value is returned as
     * is, and may itself be empty.
     */
    public static String getGcmProjectId(Context context) {
        String message = DataKeyUtil.getDBKey(context, "gcm_project_id");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return AssetPropertiesUtil.getProperty(context, "gcm_project_id");
    }

    public static void setCustId(Context context, String cust_id) {
        DataKeyUtil.setDBKey(context, "cust_id", cust_id);
    }

    public static String getCustId(Context context) {
        return DataKeyUtil.getDBKey(context, "cust_id");
    }

    public static void setAppKey(Context context, String app_key) {
        DataKeyUtil.setDBKey(context, "app_key", app_key);
    }

    /**
     * The stored key wins over the asset property app_key; an exception from either lookup yields
     * "".
     */
    public static String getAppKey(Context context) {
        try {
            String message = DataKeyUtil.getDBKey(context, "app_key");
            return !TextUtils.isEmpty(message) ? message : AssetPropertiesUtil.getProperty(context, "app_key");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setUuid(Context context, String uuid) {
        DataKeyUtil.setDBKey(context, "uuid", uuid);
    }

    public static String getUuid(Context context) {
        return DataKeyUtil.getDBKey(context, "uuid");
    }

    public static void setLastAppVersion(Context context, String version) {
        DataKeyUtil.setDBKey(context, "last_app_version", version);
    }

    public static String getLastAppVersion(Context context) {
        return DataKeyUtil.getDBKey(context, "last_app_version");
    }

    /**
     * The incoming value is passed through AesStringUtil.decrypt with getCryptoKey before it is
     * stored, so the store never holds the value in the form the caller supplied.
     */
    public static void setEncKey(Context context, String enc_key) {
        DataKeyUtil.setDBKey(context, "enc_key", AesStringUtil.decrypt(enc_key,
                getCryptoKey()));
    }

    /**
     * Reverses setEncKey's step for callers: the stored value is run through CipherUtil.encrypt
     * with getCryptoKey, so what is returned is the transformed form and not the raw stored
     * string.
     */
    public static String getEncKey(Context context) {
        String enc_key = DataKeyUtil.getDBKey(context, "enc_key");
        return CipherUtil.encrypt(enc_key, getCryptoKey());
    }

    /**
     * App 제품마다 변경되는 값을 제외한 공통 키
     */
    public static String getCryptoKey() {
        // The seed bytes are decoded with the platform default charset and then passed to
        // CharMapper.mapChars; the key is rebuilt on every call instead of being cached.
        String seed = new String(keySeedBytes);
        return CharMapper.mapChars(seed);
    }

    /**
     * Both the key name and the value arrive run through the cipher under the key returned by
     * getEncKey. They are passed through AesStringUtil.decrypt before storing, so they must have
     * been produced with that same key.
     */
    public static void putEncryptedValue(Context context, String enc_getKey, String enc_key) {
        if (TextUtils.isEmpty(enc_getKey))
            return;

        // The key comes from getEncKey, so setEncKey must have run first; without a stored enc_key
        // the method falls through to the final else and stores nothing.
        String tmp_key = getEncKey(context);

        // Normal case: both the name and the value are decrypted, and the plain value is stored
        // under the plain name.
        if (!TextUtils.isEmpty(enc_key) && !TextUtils.isEmpty(tmp_key)) {
            enc_getKey = AesStringUtil.decrypt(enc_getKey, tmp_key);
            enc_key = AesStringUtil.decrypt(enc_key, tmp_key);
        } else if (TextUtils.isEmpty(enc_key) && !TextUtils.isEmpty(tmp_key)) {
            enc_getKey = AesStringUtil.decrypt(enc_getKey, tmp_key);
        } else {
            // Reached when no key is available; the call then becomes a silent no-op rather than
            // storing data under names that were never decrypted.
            return;
        }
        DataKeyUtil.setDBKey(context, enc_getKey, enc_key);
    }

    /**
     * The read side of putEncryptedValue: the name is decrypted with the getEncKey key, the stored
     * value is looked up, and it is returned after CipherUtil.encrypt with that same key.
     */
    public static String getEncryptedDBKey(Context context, String enc_key) {
        if (TextUtils.isEmpty(enc_key))
            return "";

        String tmp_key = getEncKey(context);
        // An empty name or a missing enc_key both yield "" before any cipher call is made.
        if (StringUtil.isEmptyArr(new String[]{enc_key, tmp_key}))
            return "";

        String hit_enc_key = AesStringUtil.decrypt(enc_key, tmp_key);
        String value = DataKeyUtil.getDBKey(context, hit_enc_key);
        return CipherUtil.encrypt(value, tmp_key);
    }

    public static void setPrevAppUserId(Context context, String app_user_id) {
        DataKeyUtil.setDBKey(context, "prev_app_user_id", app_user_id);
    }

    public static String getPrevAppUserId(Context context) {
        return DataKeyUtil.getDBKey(context, "prev_app_user_id");
    }

    public static void setAppUserId(Context context, String app_user_id) {
        DataKeyUtil.setDBKey(context, "app_user_id", app_user_id);
    }

    public static String getAppUserId(Context context) {
        return DataKeyUtil.getDBKey(context, "app_user_id");
    }

    /**
     * Written to Prefs under pref_devicecert_status, not to the DataKeyUtil store, so clearing
     * DataKeyUtil data does not reset it; getDeviceCertStatus reads from the same Prefs key.
     */
    public static void setDeviceCertStatus(Context context, String deviceid) {

        new Prefs(context).putString("pref_devicecert_status", deviceid);
    }

    public static String getDeviceCertStatus(Context context) {
        return new Prefs(context).getString("pref_devicecert_status");
    }

    public static void setRegistrationId(Context context, String registration_id) {
        DataKeyUtil.setDBKey(context, "registration_id", registration_id);
    }

    /**
     * Returns the fixed text "noToken" when no registration id has been stored. Callers that
     * forward the token therefore send that marker rather than an empty string.
     */
    public static String getGCMToken(Context context) {
        String token = DataKeyUtil.getDBKey(context, "registration_id");
        return TextUtils.isEmpty(token) ? "noToken" : token;
    }

    /**
     * Empty URLs are ignored, so once a server URL is stored this setter cannot clear it.
     */
    public static void setServerUrl(Context context, String serverUrl) {
        if (!TextUtils.isEmpty(serverUrl)) {
            DataKeyUtil.setDBKey(context, "server_url", serverUrl);
        }
    }

    /**
     * A stored URL wins over the asset property api_server_url; an exception during either lookup
     * gives "".
     */
    public static String getServerUrl(Context context) {
        try {
            String message = DataKeyUtil.getDBKey(context, "server_url");
            return !TextUtils.isEmpty(message) ? message : AssetPropertiesUtil.getProperty(context, "api_server_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setUpdateUrl(Context context, String updateUrl) {
        DataKeyUtil.setDBKey(context, "update_url", updateUrl);
    }

    public static String getUpdateUrl(Context context) {
        return DataKeyUtil.getDBKey(context, "update_url");
    }

    /**
     * Nothing in the SDK stores this URL, so it reads "" and PushReceiver broadcasts each click.
     */
    public static String getClickEventUrl(Context context) {
        return DataKeyUtil.getDBKey(context, "click_event_url");
    }

    /**
     * Stores the class's canonical name; a null class leaves the previous receiver in place.
     */
    public static void setLeftButtonClickListenerReceiver(Context context, Class<?> clz) {
        if (clz != null) {
            DataKeyUtil.setDBKey(context, "leftButtonClickListenerReceiver", clz.getCanonicalName());
        }
    }

    public static String getLeftButtonClickListenerReceiver(Context context) {
        return DataKeyUtil.getDBKey(context, "leftButtonClickListenerReceiver");
    }

    /**
     * Returns the action "sdk.defaultdialog.click.left" until a non-empty action has been stored;
     * the right-button getter follows the same pattern with its own default.
     */
    public static String getLeftButtonClickListenerAction(Context context) {
        String message = DataKeyUtil.getDBKey(context, "leftButtonClickListenerAction");
        return !TextUtils.isEmpty(message) ? message : "sdk.defaultdialog.click.left";
    }

    public static void setLeftButtonClickListenerAction(Context context, String action) {
        if (!TextUtils.isEmpty(action)) {
            DataKeyUtil.setDBKey(context, "leftButtonClickListenerAction", action);
        }
    }

    public static void setRightButtonClickListenerReceiver(Context context, Class<?> clz) {
        if (clz != null) {
            DataKeyUtil.setDBKey(context, "rightButtonClickListenerReceiver", clz.getCanonicalName());
        }
    }

    public static String getRightButtonClickListenerReceiver(Context context) {
        return DataKeyUtil.getDBKey(context, "rightButtonClickListenerReceiver");
    }

    public static String getRightButtonClickListenerAction(Context context) {
        String message = DataKeyUtil.getDBKey(context, "rightButtonClickListenerAction");
        return !TextUtils.isEmpty(message) ? message : "sdk.defaultdialog.click.right";
    }

    public static void setRightButtonClickListenerAction(Context context, String action) {
        if (!TextUtils.isEmpty(action)) {
            DataKeyUtil.setDBKey(context, "rightButtonClickListenerAction", action);
        }
    }

    public static void setCancellable(Context context, boolean isCancellable) {
        DataKeyUtil.setDBKey(context, "isCancellable", isCancellable ? "Y" : "N");
    }

    /**
     * Only an exact stored "Y" counts as true; an unset value or any other string reads as false.
     * isDimOnOutside, isShowOnLockScreen, hasTransition and hasShadow work the same way.
     */
    public static boolean isCancellable(Context context) {
        return "Y".equals(DataKeyUtil.getDBKey(context, "isCancellable"));
    }

    public static void setDimOnOutside(Context context, boolean isDimOnOutside) {
        DataKeyUtil.setDBKey(context, "isDimOnOutside", isDimOnOutside ? "Y" : "N");
    }

    public static boolean isDimOnOutside(Context context) {
        return "Y".equals(DataKeyUtil.getDBKey(context, "isDimOnOutside"));
    }

    public static void setShowOnLockScreen(Context context, boolean showOnLockScreen) {
        DataKeyUtil.setDBKey(context, "showOnLockScreen", showOnLockScreen ? "Y" : "N");
    }

    public static boolean isShowOnLockScreen(Context context) {
        return "Y".equals(DataKeyUtil.getDBKey(context, "showOnLockScreen"));
    }

    public static void setHasTransition(Context context, boolean hasTransition) {
        DataKeyUtil.setDBKey(context, "hasTransition", hasTransition ? "Y" : "N");
    }

    public static boolean hasTransition(Context context) {
        return "Y".equals(DataKeyUtil.getDBKey(context, "hasTransition"));
    }

    /**
     * Non-positive timeouts are only logged and never stored, so whatever value was stored before
     * stays in effect.
     */
    public static void setNetworkTimeout(Context context, int networkTimeout) {
        if (networkTimeout > 0) {
            DataKeyUtil.setDBKey(context, "networkTimeout", String.valueOf(networkTimeout));
        } else {
            CLog.i("networkTimeout must be > 0");
        }
    }

    /**
     * Order of lookup: the stored value, then the asset property network_time_out, then
     * NETWORK_TIME_OUT_MS. Only the asset value is checked for being above zero.
     */
    public static int getNetworkTimeout(Context context) {
        String message = DataKeyUtil.getDBKey(context, "networkTimeout");
        final int defaultValue = NETWORK_TIME_OUT_MS;
        final String default_network_time_out = AssetPropertiesUtil.getProperty(context, "network_time_out");
        try {
            if (!TextUtils.isEmpty(message)) {
                // A stored value is returned without a range check. A non-numeric stored value
                // throws here and skips straight to the default, so the asset property is never
                // tried in that case.
                return Integer.parseInt(message);
            } else if (!TextUtils.isEmpty(default_network_time_out)) {
                // For example, an asset value "0" is logged and rejected, and "5000" is returned
                // as 5000; "abc" reaches the NumberFormatException handler.
                int t = Integer.parseInt(default_network_time_out);
                if (t > 0) {
                    return t;
                } else {
                    CLog.i("networkTimeout must be > 0");
                }
            }
        } catch (NumberFormatException e) {
            CLog.i("networkTimeout must be Integer");
        }
        // Reached when nothing usable was found, when the asset value is not above zero, or when
        // parsing failed.
        return defaultValue;
    }

    /**
     * Zero and negative counts are rejected with a log line, and the stored count stays unchanged.
     */
    public static void setNetworkRetryCount(Context context, int networkRetryCount) {
        if (networkRetryCount > 0) {
            DataKeyUtil.setDBKey(context, "networkRetryCount", String.valueOf(networkRetryCount));
        } else {
            CLog.i("networkRetryCount must be > 0");
        }
    }

    /**
     * Uses the same lookup order as getNetworkTimeout: the stored value, then the asset property
     * network_retry_count if it is above zero, then NETWORK_RETRY_COUNT. A stored value that does
     * not parse also gives the default.
     */
    public static int getNetworkRetryCount(Context context) {
        String message = DataKeyUtil.getDBKey(context, "networkRetryCount");
        final int defaultValue = NETWORK_RETRY_COUNT;
        final String default_network_retry_count = AssetPropertiesUtil.getProperty(context, "network_retry_count");
        try {
            if (!TextUtils.isEmpty(message)) {
                return Integer.parseInt(message);
            } else if (!TextUtils.isEmpty(default_network_retry_count)) {
                int t = Integer.parseInt(default_network_retry_count);
                if (t > 0) {
                    return t;
                } else {
                    CLog.i("networkRetryCount must be > 0");
                }
            }
        } catch (NumberFormatException e) {
            CLog.i("networkRetryCount must be Integer");
        }

        return defaultValue;
    }

    /**
     * NaN fails the comparison with zero, so it is rejected along with zero and negative values; a
     * value such as 1.5 is stored as "1.5".
     */
    public static void setNetworkBackoffMultiplier(Context context, float backoffMultiplier) {
        if (backoffMultiplier > 0) {
            DataKeyUtil.setDBKey(context, "networkBackoffMultiplier", String.valueOf(backoffMultiplier));
        } else {
            CLog.i("networkBackoffMultiplier must be > 0");
        }
    }

    /**
     * The stored text is parsed with Float.parseFloat; the asset property
     * network_back_off_multiplier must be above zero; otherwise NETWORK_BACKOFF_MULTIPLIER is
     * returned.
     */
    public static float getNetworkBackoffMultiplier(Context context) {
        String message = DataKeyUtil.getDBKey(context, "networkBackoffMultiplier");
        final float defaultValue = NETWORK_BACKOFF_MULTIPLIER;
        final String default_network_back_off_multiplier = AssetPropertiesUtil.getProperty(context, "network_back_off_multiplier");
        try {
            if (!TextUtils.isEmpty(message)) {
                return Float.parseFloat(message);
            } else if (!TextUtils.isEmpty(default_network_back_off_multiplier)) {
                float t = Float.parseFloat(default_network_back_off_multiplier);
                if (t > 0) {
                    return t;
                } else {
                    CLog.i("networkBackoffMultiplier must be > 0");
                }
            }
        } catch (NumberFormatException e) {
            CLog.i("networkBackoffMultiplier must be Float");
        }
        return defaultValue;
    }

    public static void setNetworkPreventDuplicatedRequestEnabled(Context context, boolean networkPreventDuplicatedRequestEnabled) {
        DataKeyUtil.setDBKey(context, "networkPreventDuplicatedRequestEnabled", networkPreventDuplicatedRequestEnabled ? "Y" : "N");
    }

    /**
     * Defaults to false when nothing has been stored; only "Y" turns it on.
     */
    public static boolean isNetworkPreventDuplicatedRequestEnabled(Context context) {
        String message = DataKeyUtil.getDBKey(context, "networkPreventDuplicatedRequestEnabled");
        return !TextUtils.isEmpty(message) ? "Y".equals(message) : false;
    }

    public static void setNetworkPreventDuplicatedRequestMinimumInterval(Context context, int networkPreventDuplicatedRequestMinimumInterval) {
        DataKeyUtil.setDBKey(context, "networkPreventDuplicatedRequestMinimumInterval", String.valueOf(networkPreventDuplicatedRequestMinimumInterval));
    }

    /**
     * An empty stored value yields NETWORK_PREVENT_DUPLICATED_REQUEST_DEFAULT_INTERVAL_MS. A
     * stored value is parsed without a catch, so it must be a decimal integer as written by the
     * setter.
     */
    public static int getNetworkPreventDuplicatedRequestMinimumInterval(Context context) {
        String message = DataKeyUtil.getDBKey(context, "networkPreventDuplicatedRequestMinimumInterval");
        if (!TextUtils.isEmpty(message)) {
            return Integer.parseInt(message);
        } else {
            return NETWORK_PREVENT_DUPLICATED_REQUEST_DEFAULT_INTERVAL_MS;
        }
    }

    public static void setCornerStyle(Context context, int cornerStyle) {
        DataKeyUtil.setDBKey(context, "cornerStyle", String.valueOf(cornerStyle));
    }

    /**
     * Integer.parseInt throws for null, empty or non-numeric text. The catch turns any of these
     * into style 1, so an unset value reads as 1.
     */
    public static int getCornerStyle(Context context) {
        String message = DataKeyUtil.getDBKey(context, "cornerStyle");
        try {
            return Integer.parseInt(message);
        } catch (Exception e) {
            return 1;
        }
    }

    public static void setHasShadow(Context context, boolean hasShadow) {
        DataKeyUtil.setDBKey(context, "hasShadow", hasShadow ? "Y" : "N");
    }

    public static boolean hasShadow(Context context) {
        return "Y".equals(DataKeyUtil.getDBKey(context, "hasShadow"));
    }

    public static void setBackgroundColor(Context context, int backgroundColor) {
        DataKeyUtil.setDBKey(context, "backgroundColor", String.valueOf(backgroundColor));
    }

    /**
     * Colors are stored as signed decimal ARGB ints. When unset or unreadable, the result is
     * 0xFFFFFFFF, opaque white; the text-color getters use 0xFF000000, opaque black, in the same
     * way.
     */
    public static int getBackgroundColor(Context context) {
        String message = DataKeyUtil.getDBKey(context, "backgroundColor");
        try {
            return Integer.parseInt(message);
        } catch (Exception e) {
            return 0xFFFFFFFF;
        }
    }

    public static void setTitleTextColor(Context context, int titleTextColor) {
        DataKeyUtil.setDBKey(context, "titleTextColor", String.valueOf(titleTextColor));
    }

    public static int getTitleTextColor(Context context) {
        String message = DataKeyUtil.getDBKey(context, "titleTextColor");
        try {
            return Integer.parseInt(message);
        } catch (Exception e) {
            return 0xFF000000;
        }
    }

    public static void setTitleTextSize(Context context, int titleTextSize) {
        DataKeyUtil.setDBKey(context, "titleTextSize", String.valueOf(titleTextSize));
    }

    /**
     * Returns 20 when unset or unparsable; the content size getter uses 16 in the same way.
     */
    public static int getTitleTextSize(Context context) {
        String message = DataKeyUtil.getDBKey(context, "titleTextSize");
        try {
            return Integer.parseInt(message);
        } catch (Exception e) {
            return 20;
        }
    }

    public static void setContentTextColor(Context context, int contentTextColor) {
        DataKeyUtil.setDBKey(context, "contentTextColor", String.valueOf(contentTextColor));
    }

    public static int getContentTextColor(Context context) {
        String message = DataKeyUtil.getDBKey(context, "contentTextColor");
        try {
            return Integer.parseInt(message);
        } catch (Exception e) {
            return 0xFF000000;
        }
    }

    public static void setContentTextSize(Context context, int contentTextSize) {
        DataKeyUtil.setDBKey(context, "contentTextSize", String.valueOf(contentTextSize));
    }

    public static int getContentTextSize(Context context) {
        String message = DataKeyUtil.getDBKey(context, "contentTextSize");
        try {
            return Integer.parseInt(message);
        } catch (Exception e) {
            return 16;
        }
    }

    public static void setLeftButtonTextColor(Context context, int leftButtonTextColor) {
        DataKeyUtil.setDBKey(context, "leftButtonTextColor", String.valueOf(leftButtonTextColor));
    }

    public static int getLeftButtonTextColor(Context context) {
        String message = DataKeyUtil.getDBKey(context, "leftButtonTextColor");
        try {
            return Integer.parseInt(message);
        } catch (Exception e) {
            return 0xFF000000;
        }
    }

    public static void setLeftButtonTextSize(Context context, int leftButtonTextSize) {
        DataKeyUtil.setDBKey(context, "leftButtonTextSize", String.valueOf(leftButtonTextSize));
    }

    /**
     * A null text is ignored, but an empty string is stored, so "" is how a caller blanks the
     * label.
     */
    public static void setLeftButtonText(Context context, String leftButtonText) {
        if (leftButtonText != null) {
            DataKeyUtil.setDBKey(context, "leftButtonText", leftButtonText);
        }
    }

    public static String getLeftButtonText(Context context) {
        return DataKeyUtil.getDBKey(context, "leftButtonText");
    }

    public static void setLeftButtonBackgroundColor(Context context, int leftButtonBackgroundColor) {
        DataKeyUtil.setDBKey(context, "leftButtonBackgroundColor", String.valueOf(leftButtonBackgroundColor));
    }

    /**
     * Returns 0xFFE0E0E0 when unset or unparsable; the right button uses the same default.
     */
    public static int getLeftButtonBackgroundColor(Context context) {
        String message = DataKeyUtil.getDBKey(context, "leftButtonBackgroundColor");
        try {
            return Integer.parseInt(message);
        } catch (Exception e) {
            return 0xFFE0E0E0;
        }
    }

    public static void setRightButtonTextColor(Context context, int rightButtonTextColor) {
        DataKeyUtil.setDBKey(context, "rightButtonTextColor", String.valueOf(rightButtonTextColor));
    }

    public static int getRightButtonTextColor(Context context) {
        String message = DataKeyUtil.getDBKey(context, "rightButtonTextColor");
        try {
            return Integer.parseInt(message);
        } catch (Exception e) {
            return 0xFF000000;
        }
    }

    public static void setRightButtonTextSize(Context context, int rightButtonTextSize) {
        DataKeyUtil.setDBKey(context, "rightButtonTextSize", String.valueOf(rightButtonTextSize));
    }

    public static void setRightButtonText(Context context, String rightButtonText) {
        if (rightButtonText != null) {
            DataKeyUtil.setDBKey(context, "rightButtonText", rightButtonText);
        }
    }

    public static String getRightButtonText(Context context) {
        return DataKeyUtil.getDBKey(context, "rightButtonText");
    }

    public static void setRightButtonBackgroundColor(Context context, int rightButtonBackgroundColor) {
        DataKeyUtil.setDBKey(context, "rightButtonBackgroundColor", String.valueOf(rightButtonBackgroundColor));
    }

    public static int getRightButtonBackgroundColor(Context context) {
        String message = DataKeyUtil.getDBKey(context, "rightButtonBackgroundColor");
        try {
            return Integer.parseInt(message);
        } catch (Exception e) {
            return 0xFFE0E0E0;
        }
    }

    public static void setIcon(Context context, int icon) {
        DataKeyUtil.setDBKey(context, "TMS_SET_ICON", String.valueOf(icon));
    }

    /**
     * Manifest meta-data wins over the stored value. The stored value from setIcon is used only
     * when the meta-data is absent, is not an Integer, or is 0.
     */
    public static int getIcon(Context context) {
        int result = 0;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // Missing meta-data or a missing key makes the Integer unboxing throw; the empty catch
            // then leaves result at 0.
            result = (Integer) bundle.get("TMS_SET_ICON");

        } catch (Exception e) {
        }
        if (result == 0) {
            String message = DataKeyUtil.getDBKey(context, "TMS_SET_ICON");
            if (!TextUtils.isEmpty(message)) {
                // The stored text is parsed without a catch, so it must be the decimal int written
                // by setIcon.
                result = Integer.parseInt(message);
            }
        }
        return result;
    }

    /**
     * Follows the same precedence as getIcon, using the key TMS_SET_LARGE_ICON both in the
     * manifest and in the store.
     */
    public static int getLargeIcon(Context context) {
        int result = 0;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            result = (Integer) bundle.get("TMS_SET_LARGE_ICON");

        } catch (Exception e) {
        }
        if (result == 0) {
            String message = DataKeyUtil.getDBKey(context, "TMS_SET_LARGE_ICON");
            if (!TextUtils.isEmpty(message)) {
                result = Integer.parseInt(message);
            }
        }
        return result;
    }

    /**
     * Unlike most class setters here, null is stored as "", which clears the class and lets the
     * getter fall back to the asset property again.
     */
    public static void setNotificationClickActivityClass(Context context, Class<?> clz) {
        DataKeyUtil.setDBKey(context, "NotificationClickActivityClass", clz != null ? clz.getCanonicalName() : "");
    }

    /**
     * Order of lookup: the stored class name, then the asset property push_click_activity_class,
     * then "".
     */
    public static String getNotificationClickActivityClass(Context context) {
        String message = DataKeyUtil.getDBKey(context, "NotificationClickActivityClass");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        String message2 =  AssetPropertiesUtil.getProperty(context, "push_click_activity_class");
        return !TextUtils.isEmpty(message2) ? message2 : "";
    }

    public static void setNotificationClickActivityAction(Context context, String action) {
        if (!TextUtils.isEmpty(action)) {
            DataKeyUtil.setDBKey(context, "NotificationClickActivityAction", action);
        }
    }

    /**
     * With nothing stored and no asset property, the action is built from the package name; for
     * package com.example.app it is "com.tms.sdk.push.clickActivity.com.example.app".
     */
    public static String getNotificationClickActivityAction(Context context) {
        String message = DataKeyUtil.getDBKey(context, "NotificationClickActivityAction");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        String message2 =  AssetPropertiesUtil.getProperty(context, "push_click_activity_action");
        return !TextUtils.isEmpty(message2) ? message2 : "com.tms.sdk.push.clickActivity." + getPackageName(context);
    }

    public static void setNotificationClickActivityFlagsEnabled(Context context, boolean isNotificationClickActivityFlagsEnabled) {
        DataKeyUtil.setDBKey(context, "NotificationClickActivityFlagsEnable", isNotificationClickActivityFlagsEnabled ? "Y" : "N");
    }

    /**
     * A stored "Y" or "N" decides the result. Only when nothing is stored is the asset property
     * push_click_activity_flag_enable consulted, and it too must be "Y" to give true.
     */
    public static boolean isNotificationClickActivityFlagsEnabled(Context context) {
        String message = DataKeyUtil.getDBKey(context, "NotificationClickActivityFlagsEnable");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        String message2 =  AssetPropertiesUtil.getProperty(context, "push_click_activity_flag_enable");
        return "Y".equals(message2);
    }

    public static void setNotificationClickActivityFlags(Context context, int notificationClickActivityFlags) {
        // Stores the flag bits as decimal text, and the getter returns that text unparsed; an
        // unset value falls back to the asset property and then to "".
        DataKeyUtil.setDBKey(context, "NotificationClickActivityFlags", String.format("%d", notificationClickActivityFlags));
    }

    public static String getNotificationClickActivityFlags(Context context) {
        String message = DataKeyUtil.getDBKey(context, "NotificationClickActivityFlags");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        String message2 =  AssetPropertiesUtil.getProperty(context, "push_click_activity_flag");
        return !TextUtils.isEmpty(message2) ? message2 : "";
    }

    public static void setNotificationClickActivityUseBackStack(Context context, boolean isNotificationClickActivityBackStack) {
        DataKeyUtil.setDBKey(context, "NotificationClickActivityUseBackStack", isNotificationClickActivityBackStack ? "Y" : "N");
    }

    public static boolean isNotificationClickActivityUseBackStack(Context context) {
        String message = DataKeyUtil.getDBKey(context, "NotificationClickActivityUseBackStack");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        String message2 =  AssetPropertiesUtil.getProperty(context, "push_click_activity_backstack");
        return "Y".equals(message2);
    }

    public static void setNotiOrPopupSetting(Context context, Boolean notiorpopup) {
        // Unboxing a null Boolean throws NullPointerException here, so callers must pass true or
        // false; setPopupActivity has the same rule.
        String on_off = notiorpopup ? "Y" : "N";
        DataKeyUtil.setDBKey(context, "notiorpopup_setting", on_off);
    }

    /**
     * False unless the stored value is exactly "Y"; there is no asset or manifest fallback.
     */
    public static Boolean isNotiOrPopupSetting(Context context) {
        // 노티피케이션이 팝업으로 (true or false)
        String notiorpopup = DataKeyUtil.getDBKey(context, "notiorpopup_setting");
        if ("Y".equals(notiorpopup)) {
            return true;
        } else {
            return false;
        }
    }

    public static void setPopupActivity(Context context, Boolean isPopupActivity) {
        DataKeyUtil.setDBKey(context, "ispopup_activity", isPopupActivity ? "Y" : "N");
    }

    public static boolean isPopupActivity(Context context) {
        String message = DataKeyUtil.getDBKey(context, "ispopup_activity");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        return false;
    }

    public static void setPushPopupActivity(Context context, Class<?> clz) {
        if (clz != null) {
            DataKeyUtil.setDBKey(context, "push_popup_activity", clz.getCanonicalName());
        }
    }

    /**
     * The stored class name wins over the asset property push_popup_activity, which may itself be
     * empty.
     */
    public static String getPushPopupActivity(Context context) {
        String message = DataKeyUtil.getDBKey(context, "push_popup_activity");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return AssetPropertiesUtil.getProperty(context, "push_popup_activity");
    }

    public static void setNotiReceiverAction(Context context, String notiReceiverAction) {
        if (!TextUtils.isEmpty(notiReceiverAction)) {
            DataKeyUtil.setDBKey(context, "noti_receiver_action", notiReceiverAction);
        }
    }

    /**
     * Falls back through the stored action, then the asset property noti_receiver_action, then the
     * asset property noti_receiver, and finally "com.tms.sdk.click." plus the package name. For
     * example, com.example.app gives "com.tms.sdk.click.com.example.app".
     */
    public static String getNotiReceiverAction(Context context) {
        String message = DataKeyUtil.getDBKey(context, "noti_receiver_action");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        String m = AssetPropertiesUtil.getProperty(context, "noti_receiver_action");
        if (!TextUtils.isEmpty(m)) {
            return m;
        }

        m = AssetPropertiesUtil.getProperty(context, "noti_receiver");
        if (!TextUtils.isEmpty(m)) {
            return m;
        }

        return "com.tms.sdk.click." + getPackageName(context);
    }

    public static void setNotiReceiverClass(Context context, Class<?> clz) {
        if (clz != null) {
            DataKeyUtil.setDBKey(context, "noti_receiver_class", clz.getCanonicalName());
        }
    }

    public static String getNotiReceiverClass(Context context) {
        String message = DataKeyUtil.getDBKey(context, "noti_receiver_class");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return AssetPropertiesUtil.getProperty(context, "noti_receiver_class");
    }

    public static void setPushReceiverAction(Context context, String pushReceiverAction) {
        if (!TextUtils.isEmpty(pushReceiverAction)) {
            DataKeyUtil.setDBKey(context, "push_receiver_action", pushReceiverAction);
        }
    }

    /**
     * Same chain as getNotiReceiverAction without the second asset key; the final default is
     * "com.tms.sdk.push." plus the package name.
     */
    public static String getPushReceiverAction(Context context) {
        String message = DataKeyUtil.getDBKey(context, "push_receiver_action");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        String m = AssetPropertiesUtil.getProperty(context, "push_receiver_action");
        if (!TextUtils.isEmpty(m)) {
            return m;
        }

        return "com.tms.sdk.push." + getPackageName(context);
    }

    public static void setPushReceiverClass(Context context, Class<?> clz) {
        if (clz != null) {
            DataKeyUtil.setDBKey(context, "push_receiver_class", clz.getCanonicalName());
        }
    }

    public static String getPushReceiverClass(Context context) {
        String message = DataKeyUtil.getDBKey(context, "push_receiver_class");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return AssetPropertiesUtil.getProperty(context, "push_receiver_class");
    }

    /**
     * Null is stored as "", so after any call the getter returns the stored string and never reads
     * the manifest.
     */
    public static void setNotiContent(Context context, String content) {
        DataKeyUtil.setDBKey(context, "TMS_NOTI_CONTENT", content == null ? "" : content);
    }

    public static String getNotiContent(Context context) {
        try {
            String message = DataKeyUtil.getDBKey(context, "TMS_NOTI_CONTENT");

            // Only a null lookup result reaches the manifest; an empty stored string is returned
            // as is.
            if (message != null) {
                return message;
            } else {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = applicationInfo.metaData;
                // A null meta-data bundle throws NullPointerException here, which the handler
                // below catches.
                String content = (String) bundle.get("TMS_NOTI_CONTENT");
                // Manifest content that is empty becomes null, while an exception path ends in "",
                // so callers see both null and "" for missing content.
                return TextUtils.isEmpty(content) ? null : content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setNotiBackColor(Context context, int notiBackColor) {
        // A color of 0 is stored as "", which makes getNotiBackColor fall back to manifest
        // meta-data; a fully transparent black therefore cannot be kept as a stored value.
        DataKeyUtil.setDBKey(context, "TMS_NOTI_BACK", notiBackColor == 0 ? "" : String.valueOf(notiBackColor));
    }

    public static String getNotiBackColor(Context context) {
        try {
            String message = DataKeyUtil.getDBKey(context, "TMS_NOTI_BACK");
            if (!TextUtils.isEmpty(message)) {
                // Only the low 24 bits are kept, and the alpha is dropped. For example, a stored
                // -16776961 (0xFF0000FF) is masked to 0x0000FF and formatted as "#0000FF".
                return String.format("#%06X", (0xFFFFFF & Integer.parseInt(message)));
            } else {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = applicationInfo.metaData;
                // The manifest value is cast to String; meta-data of any other type throws
                // ClassCastException, which the handler turns into "".
                String content = (String) bundle.get("TMS_NOTI_BACK");
                return !TextUtils.isEmpty(content) ? content : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void setNotiSound(Context context, int notiSound) {
        DataKeyUtil.setDBKey(context, "TMS_SET_NOTI_SOUND", String.valueOf(notiSound));
    }

    /**
     * Follows the same precedence as getIcon: a nonzero manifest TMS_SET_NOTI_SOUND wins, and the
     * stored value is used only when the result would be 0.
     */
    public static int getNotiSound(Context context) {
        int result = 0;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            result = (Integer) bundle.get("TMS_SET_NOTI_SOUND");
        } catch (Exception e) {
        }
        if (result == 0) {
            String message = DataKeyUtil.getDBKey(context, "TMS_SET_NOTI_SOUND");
            if (!TextUtils.isEmpty(message)) {
                result = Integer.parseInt(message);
            }
        }
        return result;
    }

    /**
     * Stored under the key getNotificationSoundUri reads for the type: RING_URI_1 for "normal",
     * RING_URI_2 for "voc", TMS_SET_NOTI_SOUND_URI for any other.
     */
    public static void setNotiSoundUri(Context context, String uri, String type) {
        DataKeyUtil.setDBKey(context, "normal".equals(type) ? "RING_URI_1" : "voc".equals(type) ? "RING_URI_2" : "TMS_SET_NOTI_SOUND_URI", uri);
    }

    public static Uri getNotificationSoundUri(Context context, String type) {
        String message = null;
        // Switching on a String throws NullPointerException for a null type, so callers must
        // always pass a type; unknown types read TMS_SET_NOTI_SOUND_URI.
        switch (type) {
            case "normal":
                message = DataKeyUtil.getDBKey(context, "RING_URI_1");
                break;
            case "voc":
                message = DataKeyUtil.getDBKey(context, "RING_URI_2");
                break;
            default:
                message = DataKeyUtil.getDBKey(context, "TMS_SET_NOTI_SOUND_URI");
                break;
        }
        // Returns null, not an empty Uri, when no URI is stored for the type.
        return !TextUtils.isEmpty(message) ? Uri.parse(message) : null;
    }

    /**
     * Appends one item to a JSON array kept as text in Prefs under prefKey. The whole array is
     * read, extended and written back, so concurrent callers can overwrite each other's additions.
     */
    public static void appendPrefsArrayItem(Context context, String prefKey, Object item) {
        Prefs prefs = new Prefs(context);
        String read_list = prefs.getString(prefKey);
        try {
            JSONArray jsonArray;
            // Only the exact empty string starts a fresh array. Text that is not a JSON array
            // throws, and the empty catch leaves the stored value untouched without appending the
            // item.
            if ("".equals(read_list))
                jsonArray = new JSONArray();
            else
                jsonArray = new JSONArray(read_list);

            jsonArray.put(item);
            read_list = jsonArray.toString();
            prefs.putString(prefKey, read_list);
        } catch (Exception e) {
        }
    }

    /**
     * The result places the incoming items first and the stored items after them. Nothing is
     * de-duplicated, so ids already in read_list are kept twice.
     */
    public static void addReadMsgBatch(Context context, JSONArray list) {
        JSONArray newList = new JSONArray();
        /**
         * 새로운 배열 추가 및 기존 배열 추가
         */
        try {
            // A null list throws here, and the catch leaves newList empty; the stored items are
            // then written back unchanged.
            for (int i = 0; i < list.length(); i++)
                newList.put(list.get(i));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Prefs prefs = new Prefs(context);
        String read_list = prefs.getString("read_list");
        if (!TextUtils.isEmpty(read_list)) {
            try {
                // Stored text that is not a JSON array throws before any old item is copied, so
                // read_list is then overwritten with the new items alone.
                JSONArray jsonArray = new JSONArray(read_list);
                for (int i = 0; i < jsonArray.length(); i++) {
                    newList.put(jsonArray.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        read_list = newList.toString();
        CLog.i("addReadMsgBatchListToPrefs " + read_list);
        prefs.putString("read_list", read_list);
    }

    public static void setNotificationPriority(Context context, int priority) {
        DataKeyUtil.setDBKey(context, "notification_priority", String.valueOf(priority));
    }

    public static void setFoldOrExpandedPaddingType(Context context, int paddingType) {
        DataKeyUtil.setDBKey(context, "notification_expanded_padding_type", String.valueOf(paddingType));
    }

    /**
     * Maps the stored number to an enum constant by ordinal, so the stored values depend on the
     * declaration order of IMAGE_PADDING_TYPE. Reordering its constants changes what existing
     * stored numbers mean.
     */
    public static IMAGE_PADDING_TYPE getNotificationExpandedPaddingType(Context context) {
        String message = DataKeyUtil.getDBKey(context, "notification_expanded_padding_type");
        try {
            int oPaddingType = Integer.parseInt(message);
            for (IMAGE_PADDING_TYPE item : IMAGE_PADDING_TYPE.values()) {
                if (item.ordinal() == oPaddingType)
                    return item;
            }
            // Reached when the number matches no ordinal; unset or non-numeric values reach the
            // same HAS_PADDING default through the catch.
            return IMAGE_PADDING_TYPE.HAS_PADDING;
        } catch (Exception e) {
            return IMAGE_PADDING_TYPE.HAS_PADDING;
        }
    }

    public static void setNotificationExpandedImageScaleType(Context context, int imageScaleType) {
        DataKeyUtil.setDBKey(context, "notification_expanded_image_scale_type", String.valueOf(imageScaleType));
    }

    /**
     * The stored number is matched against ImageView.ScaleType ordinals. For example, a stored 99
     * matches nothing and yields CENTER_CROP, as do unset or non-numeric values.
     */
    public static ImageView.ScaleType getNotificationExpandedImageScaleType(Context context) {

        try {
            String message = DataKeyUtil.getDBKey(context, "notification_expanded_image_scale_type");

            if (!TextUtils.isEmpty(message)) {

                int oPaddingType = Integer.parseInt(message);

                for (ImageView.ScaleType item : ImageView.ScaleType.values()) {
                    if (item.ordinal() == oPaddingType) {
                        return item;
                    }
                }
            }

            return ImageView.ScaleType.CENTER_CROP;
        } catch (Exception e) {
            return ImageView.ScaleType.CENTER_CROP;
        }
    }

    public static void setNotificationExpandedRatioType(Context context, int imageRatioType) {
        DataKeyUtil.setDBKey(context, "notification_expanded_ratio_type", String.valueOf(imageRatioType));
    }

    /**
     * Matches by ordinal like getNotificationExpandedPaddingType and falls back to FIXED for
     * unset, unmatched or unparsable values.
     */
    public static IMAGE_RATIO_TYPE getNotificationExpandedRatioType(Context context) {
        String message = DataKeyUtil.getDBKey(context, "notification_expanded_ratio_type");
        try {
            int oRatioType = Integer.parseInt(message);
            for (IMAGE_RATIO_TYPE item : IMAGE_RATIO_TYPE.values()) {
                if (item.ordinal() == oRatioType)
                    return item;
            }
            return IMAGE_RATIO_TYPE.FIXED;
        } catch (Exception e) {
            return IMAGE_RATIO_TYPE.FIXED;
        }
    }

    public static void setNotificationStackable(Context context, boolean isNotificationStackable) {
        DataKeyUtil.setDBKey(context, "notification_stackable", isNotificationStackable ? "Y" : "N");
    }

    /**
     * Reads the asset property noti_group_flag when nothing is stored, the same property
     * isNotiGroupEnabled uses, so one asset setting gives both their default; with neither set,
     * the result is true.
     */
    public static boolean isNotificationStackable(Context context) {
        String message = DataKeyUtil.getDBKey(context, "notification_stackable");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        String m = AssetPropertiesUtil.getProperty(context, "noti_group_flag");
        if (!TextUtils.isEmpty(m)) {
            return "Y".equals(m);
        }
        return true;
    }

    public static void setNotificationShowThumbnailWhenExpanded(Context context, boolean isNotificationShowThumbnailWhenExpanded) {
        DataKeyUtil.setDBKey(context, "notification_show_thumbnail_when_expanded", isNotificationShowThumbnailWhenExpanded ? "Y" : "N");
    }

    /**
     * Defaults to true when unset, as does isNotificationShowLargeIconWhenExpanded; the
     * custom-layout and show-thumbnail flags default to false.
     */
    public static boolean isNotificationShowThumbnailWhenExpanded(Context context) {
        String message = DataKeyUtil.getDBKey(context, "notification_show_thumbnail_when_expanded");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        return true;
    }

    public static void setNotificationShowLargeIconWhenExpanded(Context context, boolean isNotificationShowLargeIconWhenExpanded) {
        DataKeyUtil.setDBKey(context, "notification_show_large_icon_when_expanded", isNotificationShowLargeIconWhenExpanded ? "Y" : "N");
    }

    public static boolean isNotificationShowLargeIconWhenExpanded(Context context) {
        String message = DataKeyUtil.getDBKey(context, "notification_show_large_icon_when_expanded");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        return true;
    }

    public static void setNotificationUseCustomLayout(Context context, boolean isNotificationUseCustomLayout) {
        DataKeyUtil.setDBKey(context, "notification_use_custom_layout", isNotificationUseCustomLayout ? "Y" : "N");
    }

    public static boolean isNotificationUseCustomLayout(Context context) {
        String message = DataKeyUtil.getDBKey(context, "notification_use_custom_layout");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        return false;
    }

    public static void setNotificationShowThumbnail(Context context, boolean isNotificationShowThumbnail) {
        DataKeyUtil.setDBKey(context, "notification_show_thumbnail", isNotificationShowThumbnail ? "Y" : "N");
    }

    public static boolean isNotificationShowThumbnail(Context context) {
        String message = DataKeyUtil.getDBKey(context, "notification_show_thumbnail");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        return false;
    }

    public static void setNotificationInterceptorReceiver(Context context, Class<?> receiver) {
        if (receiver != null) {
            DataKeyUtil.setDBKey(context, "notificationInterceptorReceiver", receiver.getCanonicalName());
        }
    }

    public static void setNotificationInterceptorAction(Context context, String action) {
        if (!TextUtils.isEmpty(action)) {
            DataKeyUtil.setDBKey(context, "notificationInterceptorAction", action);
        }
    }

    /**
     * Defaults to "com.tms.sdk.push.interceptor." plus the package name when no action is stored.
     */
    public static String getNotificationInterceptorAction(Context context) {
        String message = DataKeyUtil.getDBKey(context, "notificationInterceptorAction");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return "com.tms.sdk.push.interceptor." + getPackageName(context);
    }

    /**
     * Returns "" rather than null when no receiver class has been stored, so callers can rely on
     * TextUtils.isEmpty.
     */
    public static String getNotificationInterceptorReceiver(Context context) {
        String message = DataKeyUtil.getDBKey(context, "notificationInterceptorReceiver");
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return "";
    }

    public static void setLauncherBadgeAutoClearEnabled(Context context, boolean launcherBadgeAutoClearEnabled) {
        DataKeyUtil.setDBKey(context, "launcher_badge_auto_clear_enabled", launcherBadgeAutoClearEnabled ? "Y" : "N");
    }

    /**
     * Auto-clear defaults to true, while auto-update and the badge itself default to false until
     * "Y" is stored.
     */
    public static boolean isLauncherBadgeAutoClearEnabled(Context context) {
        String message = DataKeyUtil.getDBKey(context, "launcher_badge_auto_clear_enabled");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        return true;
    }

    public static void setLauncherBadgeAutoUpdateEnabled(Context context, boolean launcherBadgeAutoUpdateEnabled) {
        DataKeyUtil.setDBKey(context, "launcher_badge_auto_update_enabled", launcherBadgeAutoUpdateEnabled ? "Y" : "N");
    }

    public static boolean isLauncherBadgeAutoUpdateEnabled(Context context) {
        String message = DataKeyUtil.getDBKey(context, "launcher_badge_auto_update_enabled");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        return false;
    }

    public static void setLauncherBadgeEnabled(Context context, boolean isLauncherBadgeEnabled) {
        DataKeyUtil.setDBKey(context, "launcher_badge_enabled", isLauncherBadgeEnabled ? "Y" : "N");
    }

    public static boolean isLauncherBadgeEnabled(Context context) {
        String message = DataKeyUtil.getDBKey(context, "launcher_badge_enabled");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        return false;
    }

    public static void setNotiGroupEnabled(Context context, boolean isNotiGroupEnabled) {
        DataKeyUtil.setDBKey(context, "noti_group_flag", isNotiGroupEnabled ? "Y" : "N");
    }

    /**
     * Order of lookup: the stored flag, then the asset property noti_group_flag, then true.
     */
    public static boolean isNotiGroupEnabled(Context context) {
        String message = DataKeyUtil.getDBKey(context, "noti_group_flag");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        String m = AssetPropertiesUtil.getProperty(context, "noti_group_flag");
        if (!TextUtils.isEmpty(m)) {
            return "Y".equals(m);
        }
        return true;
    }

    public static void setNotiOBadgeEnabled(Context context, boolean isNotiOBadgeEnabled) {
        DataKeyUtil.setDBKey(context, "noti_o_badge", isNotiOBadgeEnabled ? "Y" : "N");
    }

    /**
     * Same chain as isNotiGroupEnabled with the key noti_o_badge, but it defaults to false.
     */
    public static boolean isNotiOBadgeEnabled(Context context) {
        String message = DataKeyUtil.getDBKey(context, "noti_o_badge");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        String m = AssetPropertiesUtil.getProperty(context, "noti_o_badge");
        if (!TextUtils.isEmpty(m)) {
            return "Y".equals(m);
        }
        return false;
    }

    public static void setNotificationImportance(Context context, int importance) {
        DataKeyUtil.setDBKey(context, "notification_importance", String.valueOf(importance));
    }

    /**
     * Returns 4 when unset or unparsable; the stored value is otherwise returned without a range
     * check.
     */
    public static int getNotificationImportance(Context context) {
        String message = DataKeyUtil.getDBKey(context, "notification_importance");
        try {
            return Integer.parseInt(message);
        } catch (Exception e) {
            return 4;
        }
    }

    public static void setNotificationChannelName(Context context, String channelName) {
        if (channelName != null) {
            DataKeyUtil.setDBKey(context, "notification_channel_name", channelName);
        }
    }

    /**
     * A stored name wins for every type. Only without one does the type choose the name, so a null
     * type with no stored name throws NullPointerException in the switch.
     */
    public static String getNotificationChannelName(Context context, String type) {
        String message = DataKeyUtil.getDBKey(context, "notification_channel_name");
        if (!TextUtils.isEmpty(message)) {
            return message;
        } else {
            switch (type) {
                case "normal":
                    // For example, type "voc" with no stored name gives "VOC알림", and an unknown
                    // type gives the app label from getAppLabel.
                    return "일반알림";
                case "voc":
                    return "VOC알림";
                default:
                    return getAppLabel(context);
            }
        }
    }

    public static void setNotificationChannelDescription(Context context, String channelDescription) {
        if (channelDescription != null) {
            DataKeyUtil.setDBKey(context, "notification_channel_description", channelDescription);
        }
    }

    /**
     * Unlike getNotificationChannelName, a stored description is returned only when type is null
     * or empty.
     */
    public static String getNotificationChannelDescription(Context context, String type) {
        String message = DataKeyUtil.getDBKey(context, "notification_channel_description");
        // a given type takes precedence over the stored description
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "normal":
                    return "일반알림";
                case "voc":
                    return "VOC알림";
                default:
                    return getAppLabel(context);
            }
        }
        return message;
    }

    public static void setNotificationChannelMutedName(Context context, String channelMutedName) {
        if (channelMutedName != null) {
            DataKeyUtil.setDBKey(context, "notification_channel_muted_name", channelMutedName);
        }
    }

    /**
     * Returns "무음 알림" until a non-empty muted name has been stored.
     */
    public static String getNotificationChannelMutedName(Context context) {
        String message = DataKeyUtil.getDBKey(context, "notification_channel_muted_name");
        return !TextUtils.isEmpty(message) ? message : "무음 알림";
    }

    public static void setNotificationChannelMutedDescription(Context context, String channelMutedDescription) {
        if (channelMutedDescription != null) {
            DataKeyUtil.setDBKey(context, "notification_channel_muted_description", channelMutedDescription);
        }
    }

    public static String getNotificationChannelMutedDescription(Context context) {
        return DataKeyUtil.getDBKey(context, "notification_channel_muted_description");
    }

    /**
     * Null is stored as "", so passing null clears a forced channel id.
     */
    public static void setNotificationChannelIdSetByForced(Context context, String channelIdSetByForced) {
        DataKeyUtil.setDBKey(context, "notification_channel_id_set_by_forced", channelIdSetByForced == null ? "" : channelIdSetByForced);
    }

    public static String getNotificationChannelIdSetByForced(Context context) {
        return DataKeyUtil.getDBKey(context, "notification_channel_id_set_by_forced");
    }

    public static void setCanModifyNotificationChannelByUser(Context context, boolean canModifyNotificationChannelByUser) {
        DataKeyUtil.setDBKey(context, "can_modify_notification_channel_by_user", canModifyNotificationChannelByUser ? "Y" : "N");
    }

    /**
     * False unless "Y" has been stored; there is no asset fallback.
     */
    public static boolean isCanModifyNotificationChannelByUser(Context context) {

        String message = DataKeyUtil.getDBKey(context, "can_modify_notification_channel_by_user");
        if (!TextUtils.isEmpty(message)) {
            return message.equals("Y");
        }

        return false;
    }

    public static void setScreenWakeupEnabled(Context context, boolean isScreenWakeupEnabled) {
        DataKeyUtil.setDBKey(context, "screen_wakeup_flag", isScreenWakeupEnabled ? "Y" : "N");
    }

    /**
     * Order of lookup: the stored flag, then the asset property screen_wakeup_flag, then true.
     */
    public static boolean isScreenWakeupEnabled(Context context) {
        String message = DataKeyUtil.getDBKey(context, "screen_wakeup_flag");
        if (!TextUtils.isEmpty(message)) {
            return "Y".equals(message);
        }
        String m = AssetPropertiesUtil.getProperty(context, "screen_wakeup_flag");
        if (!TextUtils.isEmpty(m)) {
            return "Y".equals(m);
        }
        return true;
    }

    public static void setBigTextMode(Context context, boolean bigTextMode) {
        DataKeyUtil.setDBKey(context, "big_text_mode", bigTextMode ? "Y" : "N");
    }

    /**
     * The asset property big_text_mode is consulted only when nothing is stored.
     */
    public static boolean isBigTextMode(Context context) {
        String message = DataKeyUtil.getDBKey(context, "big_text_mode");
        if (TextUtils.isEmpty(message)) {
            message = AssetPropertiesUtil.getProperty(context, "big_text_mode");
        }

        // An empty result from both sources is treated as "Y", so big-text mode is on by default
        // and only a value other than "Y" turns it off.
        return "Y".equals(TextUtils.isEmpty(message) ? "Y" : message);
    }

    /**
     * Copies each top-level key into the Bundle as a String via getString, so numbers and nested
     * objects arrive as their text form.
     */
    public static Bundle jsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();

        try {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = json.getString(key);
                bundle.putString(key, value);
            }

        } catch (Exception e) {
            // On an exception the keys added so far remain, so the returned Bundle can be partial
            // rather than empty.
            CLog.e(e.toString());
        }
        return bundle;
    }

    /**
     * Returns null if building the object throws, so callers must check for null before sending
     * it.
     */
    public static JSONObject buildUserMsgIdParam(String userMsgId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userMsgId", userMsgId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }

    /**
     * Builds the read request body from the message id plus today's date from DateUtil.getNowDate;
     * like buildUserMsgIdParam, it returns null on failure.
     */
    public static JSONObject getReadParam(String msgId){
        JSONObject params = new JSONObject();
        try {
            params.put("msgId", msgId);
            params.put("workday", DateUtil.getNowDate());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return params;
    }

    public static String readTmsSdkScript(Context context) {
        try {
            InputStream is = context.getAssets().open("tms-sdk.js");
            // The buffer is sized from available() and filled by a single read call.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            // Bytes are decoded with the platform default charset; any IOException yields "".
            return new String(buffer);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static void clearReadList(Context context) {
        // Stores "" rather than removing the key. getReadList then fails to parse it and returns
        // an empty array, and appendPrefsArrayItem starts a fresh array.
        new Prefs(context).putString("read_list", "");
    }

    /**
     * 최종 저장 후 배열 반환
     */
    public static JSONArray getReadList(Context context) {
        String read_list = new Prefs(context).getString("read_list");
        JSONArray jsonArray = new JSONArray();
        try {
            // Empty, missing or non-array text throws and is swallowed, so callers always get an
            // array, possibly an empty one.
            jsonArray = new JSONArray(read_list);
        } catch (Exception e) {
        }
        return jsonArray;
    }

    /**
     * Reads the array stored under any Prefs key in the same way getReadList does, returning an
     * empty JSONArray when the text does not parse.
     */
    public static JSONArray getPrefsArray(Context context, String prefKey) {

        Prefs prefs = new Prefs(context);
        String read_list = prefs.getString(prefKey);
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = new JSONArray(read_list);
        } catch (Exception e) {
        }

        return jsonArray;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Compares the class's canonical name with each receiver name declared in the manifest.
     * Without a break, the loop scans every entry, but a single match is enough to return true.
     */
    public static boolean isReceiverRegistered(Context context, Class<?> cls) {
        // AndroidManifest.xml 에 NotificationReceiver 등록 여부
        PackageManager packageManager = context.getPackageManager();
        boolean register = false;
        try {
            // receivers is null when the manifest declares none; the loop then does not run.
            ActivityInfo[] receiver = packageManager.getPackageInfo(getPackageName(context), PackageManager.GET_RECEIVERS).receivers;
            for (int i = 0; receiver != null && i < receiver.length; i++) {
                if (cls.getCanonicalName().equals(receiver[i].name)) {
                    register = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return register;
    }

    /**
     * Same scan as isReceiverRegistered, but by a name string, so the caller needs no class
     * reference; a null name throws NullPointerException once a receiver exists.
     */
    public static boolean hasReceiverNamed(Context context, String name) {
        // 특정 Receiver 명이 AndroidManifest.xml 에 등록 되었는지 여부
        PackageManager packageManager = context.getPackageManager();
        boolean register = false;
        try {
            ActivityInfo[] receiver = packageManager.getPackageInfo(getPackageName(context), PackageManager.GET_RECEIVERS).receivers;
            for (int i = 0; receiver != null && i < receiver.length; i++) {
                if (name.equals(receiver[i].name)) {
                    register = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return register;
    }


    /**
     * Returns 0 when the ApplicationInfo lookup fails, so callers comparing against API levels
     * treat failure as the lowest version.
     */
    public static int getTargetSdkVersion(Context context) {
        int result = 0;

        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0);

            result = applicationInfo.targetSdkVersion;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes the bitmap as PNG to image/largeIcon.png under the cache dir; loadLargeIcon reads the
     * same path. Passing null deletes the cached file instead.
     */
    public static void saveLargeIcon(Context context, Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), "image");
        File file = new File(context.getCacheDir(), "image/largeIcon.png");

        if (bitmap != null){
            // The image directory is created on demand, because FileOutputStream cannot create
            // missing parent directories.
            if(!(dir.exists() && dir.isDirectory())) {
                dir.mkdirs();
            }
            try {
                // A failure here is only logged; the FileOutputStream below still tries to open or
                // create the file.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The quality argument is ignored for PNG, which is lossless; the whole image is
            // encoded into memory before any file write.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytearray = stream.toByteArray();

            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytearray);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // With a null bitmap the old file is removed, so a later loadLargeIcon returns null
            // rather than a stale icon.
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Returns null when the directory or file is missing or decoding throws;
     * BitmapFactory.decodeFile may also return null for an unreadable file.
     */
    public static Bitmap loadLargeIcon(Context context) {
        File dir = new File(context.getCacheDir(), "image");
        File file = new File(context.getCacheDir(), "image/largeIcon.png");

        try {
            if (dir.exists() && dir.isDirectory()) {
                if (file.exists()) {
                    return BitmapFactory.decodeFile(file.getPath());
                }
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Same save or delete logic as saveLargeIcon, writing image/thumbnail.png, the path
     * loadThumbnail reads.
     */
    public static void saveThumbnail(Context context, Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), "image");
        File file = new File(context.getCacheDir(), "image/thumbnail.png");

        if (bitmap != null){
            if(!(dir.exists() && dir.isDirectory()))
                dir.mkdirs();

            try {
                file.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytearray = stream.toByteArray();

            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bytearray);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Mirrors loadLargeIcon for image/thumbnail.png, returning null whenever nothing can be
     * decoded.
     */
    public static Bitmap loadThumbnail(Context context) {
        File dir = new File(context.getCacheDir(), "image");
        File file = new File(context.getCacheDir(), "image/thumbnail.png");
        try {
            if (dir.exists() && dir.isDirectory()) {
                if (file.exists()) {
                    return BitmapFactory.decodeFile(file.getPath());
                }
            }
        } catch (Exception e) {

        }

        return null;
    }
}
