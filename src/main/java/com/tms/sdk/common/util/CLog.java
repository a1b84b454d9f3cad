/*
 * Static logging helper that reads the calling source file (or class) and line number from the
 * current thread's stack and prefixes them to each message. It writes the result to
 * android.util.Log in chunks. Output is gated by isPrintLog, which setDebugMode sets and also
 * stores under the "debug_flag" key through DataKeyUtil. setDebugName stores "debug_tag" and
 * replaces TAG, and the getters read these keys back, falling back to asset properties when the
 * stored value is empty. A few small byte-array helpers sit alongside.
 */
package com.tms.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tms.sdk.ITMSConsts;

import java.util.regex.Pattern;

public class CLog implements ITMSConsts {
    /**
     * Starts false, so nothing is printed until setDebugMode(context, true) runs.
     */
    private static Boolean isPrintLog = false;
    private static String TAG = "TMS";

    private static DebugCallback mDCallback = null;

    public final static byte[] LOG_SPLIT_ITEM = new byte[]{','};
    public final static byte[] LOG_SPLIT_LINE = new byte[]{'\r'};

    private final static int LOG_D = 0;   // debug
    private final static int LOG_I = 1;   // info
    private final static int LOG_W = 2;   // warning
    private final static int LOG_E = 3;   // error

    public static final int DEBUG_LEVEL = LOG_D;

    private static final ThreadLocal<Object> thread_local_formatter = new ThreadLocal<Object>() {
    };

    /**
     * Null counts as empty: {1,2} and null give {1,2}, and two nulls give a zero-length array.
     */
    public static byte[] addBytes(byte[] data1, byte[] data2) throws Exception {
        final int len1 = data1 != null ? data1.length : 0;
        final int len2 = data2 != null ? data2.length : 0;

        final byte[] data3 = new byte[len1 + len2];

        if (data1 != null)
            System.arraycopy(data1, 0, data3, 0, len1);

        if (data2 != null)
            System.arraycopy(data2, 0, data3, len1, len2);

        return data3;
    }

    public static final void d(String text) {
        // The depth counts frames from the top of getStackTrace, and getFileLine adds one for its
        // own frame, so the prefix names the code that called this method; an extra wrapper layer
        // in between would shift it by one.
        printLog(LOG_D, getFileLine(4) + "> " + text);
    }

    public static final void d(String tag, String text) {
        printLog(tag, LOG_D, getFileLine(4) + "> " + text);
    }

    public static final void e(String text) {
        printLog(LOG_E, getFileLine(4) + "> " + text);
    }

    public static final void e(String tag, String text) {
        printLog(tag, LOG_E, getFileLine(4) + "> " + text);
    }

    public static String format(String onSuccess, Object... args) {
        NullAssert.assertNull(thread_local_formatter.get());
        // the thread-local formatter has no initial value, so formatting always fails
        throw new NullPointerException();
    }

    /**
     * Pattern.quote is needed because split takes a regex, in which a bare dot matches any
     * character; "com.a.Foo" yields "Foo", and any failure yields an empty string.
     */
    private static final String getClassName(int depth) {
        try {
            String s = Thread.currentThread().getStackTrace()[depth].getClassName();
            String[] data = null;
            if (!TextUtils.isEmpty(s)) {
                data = s.split(Pattern.quote("."));
                return data[data.length - 1];
            }
        } catch (Throwable t) {
            return "";
        }

        return "";
    }

    private static boolean getDebugMode(Context context) {
        String modeFlag = DataKeyUtil.getDBKey(context, "debug_flag");
        boolean isDebuggable = false;
        // A non-empty stored value wins, and only "Y" turns logging on; otherwise the asset
        // property decides the same way.
        if (!TextUtils.isEmpty(modeFlag)) {
            isDebuggable = modeFlag.equals("Y") ? true : false;
        } else {
            isDebuggable = AssetPropertiesUtil.getProperty(context, "debug_flag").equals("Y") ? true : false;
        }
        return isDebuggable;
    }

    public static String getDebugName(Context context) {
        String debugName = DataKeyUtil.getDBKey(context, "debug_tag");
        if (!TextUtils.isEmpty(debugName)) {
            return debugName;
        }
        return AssetPropertiesUtil.getProperty(context, "debug_tag");
    }

    /**
     * Builds a prefix such as "Foo.java:42"; an empty file name falls back to the simple class
     * name, and if both are empty only the line number is returned.
     */
    private static final String getFileLine(int depth) {
        depth++;
        String fileLine = getFileName(depth);

        StringBuilder sb = new StringBuilder();

        if (TextUtils.isEmpty(fileLine))
            fileLine = getClassName(depth);

        if (!TextUtils.isEmpty(fileLine)) {
            sb.append(fileLine);
            sb.append(":");
        }

        sb.append(getLineNumber(depth));

        return sb.toString();
    }

    /**
     * Returns the marker "FFF" on any failure, such as a stack shallower than depth.
     */
    private static final String getFileName(int depth) {
        try {
            return Thread.currentThread().getStackTrace()[depth].getFileName();
        } catch (Throwable t) {
            return "FFF";
        }
    }

    /**
     * Reads frame 4 directly to build "Class.method: message", so the result depends on how deeply
     * its caller is nested; a null format becomes an empty message.
     */
    protected static String getFullMsg(String format) {

        if (format == null)
            format = "";

        StackTraceElement el = Thread.currentThread().getStackTrace()[4];

        String className = el.getClassName();
        final int sp = className.lastIndexOf(".") + 1;
        return className.substring(sp) + "." + el.getMethodName() + ": " + format;
    }

    private static final String getLineNumber(int depth) {
        try {
            return String.valueOf(Thread.currentThread().getStackTrace()[depth].getLineNumber());
        } catch (Throwable t) {
            return "LLL";
        }
    }

    public static final void i(String text) {
        printLog(LOG_I, getFileLine(4) + "> " + text);

    }

    public static final void i(String tag, String text) {
        printLog(tag, LOG_I, getFileLine(4) + "> " + text);
    }

    public static final void logE(Throwable e) {
        printLog(LOG_E, getFileLine(4) + "> " + e.toString());

    }

    /**
     * Splits long text: with maxLength 3500, a 7000-char string prints 3499 chars and recurses on
     * the remaining 3501, which prints 3499 more and leaves 2 for a third call. Only LOG_D
     * messages are written, under TAG.
     */
    private static void printLog(final int logLevel, final String logString) {
        if (!isPrintLog)
            return;

        String preStr = logString;
        String postStr = "";

        final int maxLength = 3500;

        if (preStr.length() > maxLength) {
            preStr = logString.substring(0, maxLength - 1);
            postStr = logString.substring(maxLength - 1);
        }

        if (logLevel == LOG_D && DEBUG_LEVEL == LOG_D) {
            Log.d(TAG, preStr);
        }

        if (postStr.length() > 0) {
            printLog(logLevel, postStr);
        }
    }

    /**
     * Same chunking with a caller-supplied tag and a 4000 limit, so each full piece holds 3999
     * chars.
     */
    private static void printLog(String tag, final int logLevel, final String logString) {
        if (!isPrintLog)
            return;

        String preStr = logString;
        String postStr = "";

        final int maxLength = 4000;

        if (preStr.length() > maxLength) {
            preStr = logString.substring(0, maxLength - 1);
            postStr = logString.substring(maxLength - 1);
        }

        if (logLevel == LOG_D && DEBUG_LEVEL == LOG_D) {
            Log.d(tag, preStr);
        }

        if (postStr.length() > 0) {
            printLog(tag, logLevel, postStr);
        }
    }

    public static void setDebugCallback(DebugCallback callback) {
    }

    /**
     * Stores the flag as "Y" or "N" and switches output in the same call, so getDebugMode later
     * reports the same choice.
     */
    public static void setDebugMode(Context context, boolean isDebuggable) {
        DataKeyUtil.setDBKey(context, "debug_flag", isDebuggable ? "Y" : "N");
        CLog.isPrintLog = isDebuggable;
    }

    /**
     * Also becomes the tag used by the overloads that take no tag.
     */
    public static void setDebugName(Context context, String debugName) {
        DataKeyUtil.setDBKey(context, "debug_tag", debugName);
        CLog.TAG = debugName;
    }

    public static final void w(String text) {
        printLog(LOG_W, getFileLine(4) + "> " + text);

    }

    public static final void w(String tag, String text) {
        printLog(tag, LOG_W, getFileLine(4) + "> " + text);
    }

    /**
     * Big-endian: 0x01020304 becomes {1,2,3,4}, and -1 gives four 0xFF bytes from its
     * two's-complement form.
     */
    public static byte[] writeByteInt(int value) throws Exception {
        final byte[] data = new byte[4];

        data[0] = (byte) ((value >> 24) & 0xff);
        data[1] = (byte) ((value >> 16) & 0xff);
        data[2] = (byte) ((value >> 8) & 0xff);
        data[3] = (byte) (value & 0xff);

        return data;
    }

    /**
     * Keeps only the low 8 bits, so 300 becomes 44.
     */
    public static byte[] writeByteOne(int value) throws Exception {
        return new byte[]{(byte) value};
    }

    public interface DebugCallback {
    }
}
