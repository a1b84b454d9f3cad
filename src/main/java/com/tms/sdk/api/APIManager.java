/*
 * Sends encrypted POST requests to the server through Volley and reports outcomes to an
 * APICallback as a result code plus JSON. call runs checks in a fixed order: network and
 * arguments, license flags, request logging, device certification. It then encrypts the JSON,
 * drops repeats and queues a form request. Server responses, and network errors rewritten as code
 * 902 JSON, both go through processResult, which decrypts, finishes the log entry, enforces the
 * idle-session limit and checks for code 000. A 901 result, or a device that is not yet certified,
 * starts a DeviceCert request and then replays the original call. The singleton keeps the shared
 * log entry and the last sent payload between calls.
 */
package com.tms.sdk.api;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.security.AesStringUtil;
import app.security.CipherUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tms.sdk.ITMSConsts;
import com.tms.sdk.api.request.DeviceCert;
import com.tms.sdk.bean.Logs;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.DataKeyUtil;
import com.tms.sdk.common.util.DateUtil;
import com.tms.sdk.common.util.DeviceUtil;
import com.tms.sdk.common.util.Prefs;
import com.tms.sdk.common.util.StringUtil;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.db.TMSDB;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APIManager implements ITMSConsts {

    private static APIManager instance;

    private final Prefs prefs;
    /**
     * One Logs object is reused by every call: logSetting fills its request fields when a call
     * starts and adds the result when a response is processed, so it describes the most recent
     * logged request.
     */
    private final Logs logs;
    private final TMSDB tmsDb;
    private final QueueManager queueManager;
    /**
     * True when the most recent request is to be logged; false after a collectLog.m request, so
     * that response is not written to the DB.
     */
    private boolean mbApiState = false;
    /**
     * Encrypted payload and send time of the last request actually queued; empty and 0 mean none
     * yet, and isDuplicatedRequest compares against them.
     */
    private String recentStringRequestEncryptedParam;
    private long recentStringRequestTimestamp;

    private APIManager(Context context) {
        prefs = new Prefs(context);
        logs = new Logs();
        tmsDb = TMSDB.getInstance(context);
        queueManager = QueueManager.getInstance();

        recentStringRequestEncryptedParam = "";
        recentStringRequestTimestamp = 0;
    }

    private void checkApiCallback(APICallback callback, String code, JSONObject responseObj) {
        if (callback != null) {
            callback.response(code, responseObj);
        }
    }

    /**
     * Returns true when the call may go on. deviceCert.m and collectLog.m are exempt. For other
     * paths, any status but devicecert_complete starts a DeviceCert request and returns false, and
     * the call ends in that request's listener. On 000 it is replayed through the four-argument
     * call, which uses the default server URL and shared queue, not the caller's. Otherwise the
     * callback gets the certification result.
     */
    private boolean checkDeviceCert(final Context context, final String subUrl,
                                    final JSONObject jsonObj, final APICallback callback) {
        String deviceCertStatus = TMSUtil.getDeviceCertStatus(context);
        if (!"deviceCert.m".equals(subUrl) && !"collectLog.m".equals(subUrl) &&
                "devicecert_complete".equals(deviceCertStatus) == false) {
            CLog.d(" DeviceCert Status -> " + deviceCertStatus);
            TMSUtil.setDeviceCertStatus(context, "devicecert_progress");
            new DeviceCert(context).request((code, responseObj) -> {
                try {
                    if ("000".equals(code)) {
                        TMSUtil.setDeviceCertStatus(context, "devicecert_complete");
                        call(context, subUrl, jsonObj, callback);
                    } else {
                        TMSUtil.setDeviceCertStatus(context, "devicecert_fail");
                        if (callback != null) {
                            callback.response(code, responseObj);
                        }
                    }
                } catch (Exception e) {
                    CLog.e(e.getMessage());
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Flag E or SDK lock Y refuses every call with 907. Flag P refuses with 906 unless the call is
     * deviceCert.m and DateUtil.isDateAfter(stored license_yesterday, now) holds; then the stored
     * date moves to now and the call goes on. A date that fails to compare counts as not after.
     * Any other flag passes.
     */
    private void checkLicense(Context context, String subUrl) throws Exception {
        String licenseFlag = TMSUtil.getLicenseFlag(context);
        String sdkLockFlag = TMSUtil.getSdkLockFlag(context);
        if ("E".equals(licenseFlag) || "Y".equals(sdkLockFlag)) {
            throw new APIException("907", "SDK License Expired");
        } else if ("P".equals(licenseFlag)) {
            boolean isExpire = false;
            String licensePendingDate = DataKeyUtil.getDBKey(context, "license_yesterday");
            String nowDate = DateUtil.getNowDateMo();
            try {
                isExpire = DateUtil.isDateAfter(licensePendingDate, nowDate);
            } catch (Exception e) {
            }
            if ("deviceCert.m".equals(subUrl) && isExpire) {
                DataKeyUtil.setDBKey(context, "license_yesterday", nowDate);
            } else {
                throw new APIException("906", "SDK License Pending");
            }
        }
    }

    /**
     * A 901 code triggers recertification and a replay of the original call; if recertification
     * fails, the callback hears its result. Any other code is passed straight to the callback.
     */
    private void checkSessionExpire(final Context context, final APIException e, final String subUrl,
                                    final JSONObject jsonObj, final APICallback callback, String code, JSONObject responseObj) {
        CLog.e(e.getMessage());
        if ("901".equals(e.getCode())) {
            // 901 - session expired, certify the device again
            TMSUtil.setDeviceCertStatus(context, "devicecert_pending");
            // The replay reenters call, which repeats every check and the request logging for the
            // original request.
            new DeviceCert(context).request((code1, responseObj1) -> {
                try {
                    if ("000".equals(code1)) {
                        TMSUtil.setDeviceCertStatus(context, "devicecert_complete");
                        call(context, subUrl, jsonObj, callback);
                    } else {
                        checkApiCallback(callback, code1, responseObj1);
                    }
                } catch (Exception e1) {
                    CLog.e(e1.getMessage());
                }
            });
        } else {
            // code and responseObj are null when the failure came before the body was parsed, e.g.
            // a 903 empty response, so the callback then gets (null, null).
            checkApiCallback(callback, code, responseObj);
        }
    }

    /**
     * url is the subUrl here; the network test runs first, so an offline device reports 902 even
     * when the arguments are also bad.
     */
    private void checkState(Context context, String url, JSONObject jsonObj)
            throws APIException {
        if (DeviceUtil.isWifiConnected(context) == false &&
                DeviceUtil.isMobileConnected(context) == false) {
            throw new APIException("902", "network not available");
        }
        if (url == null || "".equals(url)) {
            throw new APIException("904", "url is null");
        }
        if (jsonObj == null || "".equals(jsonObj.toString())) {
            throw new APIException("905", "params are null");
        }
        CLog.d(" params(json) = " + jsonObj);
    }

    /**
     * Input that already parses as JSON, such as the 902 error body built in call, is returned
     * untouched. Otherwise it is decrypted with the key getEncKey picks; a null result or an
     * exception returns the input unchanged, and the JSON parse in processResult then fails.
     */
    private String decrypt(Context context, String subUrl, String s) {
        try {
            if (StringUtil.isJSONValid(s)) {
                return s;
            }
            String decrypted = CipherUtil.decrypt(s, getEncKey(context, subUrl));
            if (decrypted != null) {
                s = decrypted;
            }
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * deviceCert.m payloads are encrypted once with the built-in crypto key. Others are encrypted
     * with the stored encKey, wrapped as {"id": appUserId, "data": ...} and encrypted again with
     * the same key. A missing id or key throws 901, which call's catch reports straight to the
     * callback without recertifying.
     */
    private String encrypt(Context context, String subUrl, String s)
            throws APIException, JSONException {
        if (isDefaultEncKey(subUrl)) {
            return AesStringUtil.encrypt(s, TMSUtil.getCryptoKey());
        } else {
            JSONObject jsonObj = new JSONObject();
            String appUserId = TMSUtil.getAppUserId(context);
            String encKey = TMSUtil.getEncKey(context);
            if (StringUtil.isEmptyArr(new String[] {appUserId, encKey})) {
                throw new APIException("901", "appUserId or encKey is null, have to call deviceCert before");
            }
            jsonObj.put("id", appUserId);
            jsonObj.put("data", AesStringUtil.encrypt(s, encKey));
            return AesStringUtil.encrypt(jsonObj.toString(), encKey);
        }
    }

    /**
     * Mirrors the key choice in encrypt for the same subUrl.
     */
    private String getEncKey(Context ctxt, String subUrl) {
        if (isDefaultEncKey(subUrl)) {
            return TMSUtil.getCryptoKey();
        } else {
            return TMSUtil.getEncKey(ctxt);
        }
    }

    /**
     * Only the context of the first call is used to build prefs, the DB handle and the queue
     * manager; later contexts are ignored here.
     */
    public static APIManager getInstance(Context context) {
        if (instance == null) {
            instance = new APIManager(context);
        }
        return instance;
    }

    /**
     * Matches by substring, so any path containing deviceCert.m uses the built-in key; null gives
     * false.
     */
    private boolean isDefaultEncKey(String subUrl) {
        return subUrl == null   ? false :
                subUrl.contains("deviceCert.m") ? true :
                        false;
    }

    /**
     * A request counts as a duplicate only when its encrypted payload equals the last queued one
     * and no more than the configured interval has passed, measured in milliseconds. Example: with
     * 1000, the same payload 400 ms later is dropped, while 1200 ms later it is sent. Identical
     * input is caught only when encrypt returns the identical string for it.
     */
    private boolean isDuplicatedRequest(Context context, String encryptedParam) {
        if (TextUtils.isEmpty(recentStringRequestEncryptedParam)) {
            return false;
        } else if (recentStringRequestTimestamp == 0) {
            return false;
        } else {
            if (recentStringRequestEncryptedParam.equals(encryptedParam) == false) {
                return false;
            }
            long interval = System.currentTimeMillis() - recentStringRequestTimestamp;
            long preventDuplicatedRequestMinimumInterval = TMSUtil.getNetworkPreventDuplicatedRequestMinimumInterval(context);
            if (interval > preventDuplicatedRequestMinimumInterval) {
                return false;
            } else {
                CLog.e("DuplicatedRequest is prevented. interval: " + interval + ". preventDuplicatedRequestMinimumInterval: " + preventDuplicatedRequestMinimumInterval);
                return true;
            }
        }
    }

    private boolean isHttps(String subUrl) {
        return false;
    }

    private boolean isMultipart(String subUrl) {
        return false;
    }

    /**
     * bRequest true records the request; false adds the result. The api name drops the last two
     * characters of subUrl, so deviceCert.m becomes deviceCert. A row is inserted only when DB key
     * api_log_flag is Y, and not after a collectLog.m request.
     */
    private void logSetting(Context context, String subUrl, String s, boolean bRequest) {
        if (bRequest) {
            mbApiState = !"collectLog.m".equals(subUrl);
            if (mbApiState) {
                logs.date = DateUtil.getNowDateMo();
                logs.time = DateUtil.getNowTime();
                logs.logFlag = "A";
                logs.api = subUrl.substring(0, subUrl.length() - 2);
                logs.param = s;
            }
        } else {
            if (mbApiState) {
                logs.result = s;
                if ("Y".equals(DataKeyUtil.getDBKey(context, "api_log_flag"))) {
                    tmsDb.insertLog(logs);
                }
            }
        }
    }

    /**
     * APIExceptions (empty body 903, null path 904, idle-session 901, or any server code other
     * than 000) go to checkSessionExpire. Other exceptions, such as a body that is not JSON or one
     * missing its code or msg field, report the current code and responseObj, possibly null, to
     * the callback directly.
     */
    private void processResult(final Context context, final String subUrl, String s,
                               final JSONObject jsonObj, final APICallback callback) {
        JSONObject responseObj = null;
        String code = null;
        APIException sessionException = null;
        try {
            if (subUrl == null) {
                throw new APIException("904", "url is null");
            }
            if (TextUtils.isEmpty(s)) {
                throw new APIException("903", "not response");
            }
            CLog.d(" result:" + s);
            String decrypted = decrypt(context, subUrl, s);
            CLog.d(" result decrypted String:" + decrypted);
            logSetting(context, subUrl, decrypted, false);

            // check Server Connection Time for Session expired
            long nowTime = System.currentTimeMillis();
            // deviceCert.m skips the idle check. A stored time that does not parse as a long
            // throws NumberFormatException, which the generic catch reports.
            if (!subUrl.contains("deviceCert.m")) {
                long lastTime = Long.parseLong(prefs.getString("pref_last_api_time"));
                CLog.i(" diffTime:" + (nowTime - lastTime));
                // EXPIRE_RETAINED_TIME is 30 minutes of inactivity.
                if ((lastTime + EXPIRE_RETAINED_TIME) < nowTime) {
                    throw new APIException("901", "expired session");
                }
            }
            // set Server Connection Time
            prefs.putString("pref_last_api_time", nowTime + "");

            responseObj = new JSONObject(decrypted);

            code = responseObj.getString("code");
            String msg = responseObj.getString("msg");
            if (!"000".equals(code)) {
                throw new APIException(code, msg);
            }

            CLog.i("API:success");
            checkApiCallback(callback, code, responseObj);
            return;
        } catch (APIException e) {
            sessionException = e;
        } catch (Exception e) {
            CLog.e(e.getMessage());
            checkApiCallback(callback, code, responseObj);
            return;
        }
        checkSessionExpire(context, sessionException, subUrl, jsonObj, callback, code, responseObj);
    }

    /**
     * Steps run in this order, and each may end the call. A thrown APIException reports its own
     * code, and any other exception reports 902 with its message. An unfinished device
     * certification defers the call, and a duplicate returns with no callback at all. The method
     * is synchronized on the singleton, so the checks and duplicate bookkeeping of concurrent
     * calls do not interleave.
     */
    synchronized public void call(final Context context, final String subUrl,
                                  String requestUrl, final JSONObject jsonObj, RequestQueue requestQueue,
                                  final APICallback callback) throws APIException, JSONException {
        CLog.i("API:request=" + subUrl);

        try {
            // check - 1. Network, 2. subUrl, 3. parameter
            checkState(context, subUrl, jsonObj);

            // check LicenseFlag & SdkLockFlag
            checkLicense(context, subUrl);

            // make log
            logSetting(context, subUrl, jsonObj.toString(), true);

            // check DeviceCert
            if (!checkDeviceCert(context, subUrl, jsonObj, callback)) {
                return;
            }

            // check main url
            CLog.d(" SERVER_URL + url = " + requestUrl + subUrl);

            final String stringRequestEncryptedParam = encrypt(context, subUrl, jsonObj.toString());
            CLog.d(" encryptedParam:" + stringRequestEncryptedParam);
            // The last-request fields change only when the check is on and the request passes it,
            // so the window runs from the last request actually queued.
            if (TMSUtil.isNetworkPreventDuplicatedRequestEnabled(context)) {
                if (isDuplicatedRequest(context, stringRequestEncryptedParam)) {
                    return;
                }
                recentStringRequestEncryptedParam = stringRequestEncryptedParam;
                recentStringRequestTimestamp = System.currentTimeMillis();
            }

            // call
            Request<String> request = new StringRequest(Request.Method.POST, requestUrl + subUrl, result -> {
                processResult(context, subUrl, result, jsonObj, callback);
            }, volleyError -> {
                try {
                    JSONObject error = new JSONObject();
                    error.put("code", "902");
                    error.put("msg", getVolleyErrorMessage(volleyError));
                    processResult(context, subUrl, error.toString(), jsonObj, callback);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }) {
                @Override
                protected Map getParams() {
                    Map params = new HashMap();
                    params.put("d", stringRequestEncryptedParam);
                    CLog.d(" params(map):" + params);
                    return params;
                }

            };
            request.setShouldCache(false);

            // set request
            request.setRetryPolicy(new DefaultRetryPolicy(TMSUtil.getNetworkTimeout(context),
                    TMSUtil.getNetworkRetryCount(context), TMSUtil.getNetworkBackoffMultiplier(context)));
            requestQueue.add(request);
        } catch (Exception e) {
            // 902 covers any exception that is not an APIException, e.g. a JSONException while
            // building the request; a JSONException from building jsonErr itself escapes to the
            // caller.
            boolean bApiException = (e instanceof APIException);
            String code = (bApiException ? ((APIException) e).getCode() : "902");
            String msg = (bApiException ? ((APIException) e).getMsg() : e.getMessage());
            JSONObject jsonErr = new JSONObject();
            jsonErr.put("code", code);
            jsonErr.put("msg", msg);
            CLog.e(msg);
            if (callback != null) {
                callback.response(code, jsonErr);
            }
        }
    }

    /**
     * Uses the configured server URL and the shared application queue; device-certification and
     * 901 replays also come back through this overload.
     */
    synchronized public void call(final Context context, final String subUrl, final JSONObject jsonObj,
                                  final APICallback callback) throws APIException, JSONException {
        call(context, subUrl, TMSUtil.getServerUrl(context), jsonObj, queueManager.getRequestQueueForApplication(), callback);
    }

    public Prefs getPrefs() {
        return prefs;
    }

    public TMSDB getTmsDb() {
        return tmsDb;
    }

    /**
     * Each key and value is URL-encoded; the '=' and '&' separators stay as they are.
     * If encoding fails, the URL is returned without a query.
     */
    public String getUrl(JSONObject params, String url) {
        StringBuilder builder = new StringBuilder();
        Iterator it = params.keys();

        try {
            // Empty params still append the separator, giving url?. Example: {a: "1 2", b: "x"}
            // gives url?a=1+2&b=x, in the JSONObject's key order.
            int count = 1;
            while (it.hasNext()) {
                String key = (String) it.next();
                if (count == 1) {
                    builder.append(URLEncoder.encode(key, "UTF-8")).append("=");
                } else {
                    builder.append("&").append(URLEncoder.encode(key, "UTF-8")).append("=");
                }
                builder.append(URLEncoder.encode(params.getString(key), "UTF-8"));
                count++;
            }
            CLog.i("params(GET) = " + builder);
            url += "?" + builder;
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Uses the most specific detail available: the HTTP status first, e.g. [http] status
     * code(404), then the cause, then the error's own text, and otherwise a fixed fallback.
     */
    public String getVolleyErrorMessage(VolleyError error) {
        String errMegStatusCode = "[http] status code(${statusCode})";
        String errMegVoleyEtc = "[volley] ${emsg}";
        String errMegVolleyUnknownError = "[volley] undefined error";

        if (error.networkResponse != null) {
            return errMegStatusCode.replace("${statusCode}", error.networkResponse.statusCode + "");
        } else if (error.getCause() != null) {
            return errMegVoleyEtc.replace("${emsg}", error.getCause().toString());
        } else if (!TextUtils.isEmpty(error.toString())) {
            return errMegVoleyEtc.replace("${emsg}", error.toString());
        } else {
            return errMegVolleyUnknownError;
        }
    }

    /**
     * Gets 000 with the parsed response on success. Otherwise it gets an error code with a {code,
     * msg} object, the server's body, or null when the failure came before parsing.
     */
    public interface APICallback {
        void response(String code, JSONObject responseObj);
    }
}
