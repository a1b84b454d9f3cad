/*
 * Every method here forwards to android.util.Log only while Global.debug is true, and otherwise
 * does nothing. Each message is passed through String.format between strings returned by the
 * decoder calls. d simply forwards to logDebug, and logDebugWithTrace adds the throwable's stack
 * trace as a second argument.
 */
package com.quarira.transkey.util;

import android.util.Log;

import com.quarira.transkey.Global;

public class DebugLog {

    private static final DebugLog instance = new DebugLog();

    public static void d(String TAG, String msg){
        logDebug(TAG, msg);
    }

    public static void logInfo(String TAG, String msg){

        if(Global.debug){
            // Because msg goes in as a format argument rather than as the format itself, a message
            // that contains a percent sign is printed as it is and does not break the formatting.
            Log.i(TAG, nullToEmpty(String.format(Dlog.decodeString("") + "%s" + RandomGenerator.decode(""), msg)));
        }
    }

    public static void logDebug(String TAG, String msg){
        if(Global.debug){
            Log.d(TAG, nullToEmpty(String.format(RandomGenerator.decode("") + "%s" + Dlog.decodeString(""), msg)));
        }
    }

    public static void logDebugWithTrace(String TAG, String msg, Throwable tr){

        if(Global.debug){
            String trace = "";

            // The trace string starts empty, so after this line it holds exactly the text of
            // Log.getStackTraceString.
            trace += Log.getStackTraceString(tr);

            Log.d(TAG, nullToEmpty(String.format(RandomGenerator.decode("") + "%s" + Dlog.decodeString("") + "%s" + RandomGenerator.decode(""), msg, trace)));
        }
    }

    public static void logWarn(String TAG, String msg){

        if(Global.debug){
            Log.w(TAG, nullToEmpty(String.format(Dlog.decodeString("") + "%s" + RandomGenerator.decode(""), msg)));
        }
    }

    public static void logError(String TAG, String msg){

        if(Global.debug){
            Log.e(TAG, nullToEmpty(String.format(Dlog.decodeString("") + "%s" + RandomGenerator.decode(""), msg)));
        }
    }

    public static void logVerbose(String TAG, String msg){

        if(Global.debug){
            Log.v(TAG, nullToEmpty(String.format(Dlog.decodeString("") + "%s" + RandomGenerator.decode(""), msg)));
        }
    }

    /**
     * This makes sure Log always receives a non-null message string.
     */
    private static String nullToEmpty(String msg){
        if(null == msg){
            msg = "";
        }
        return msg;
    }

}
