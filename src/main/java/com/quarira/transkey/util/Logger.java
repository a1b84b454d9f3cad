/*
 * Exposes DebugLog's logDebug under the name debug, passing the tag and message through.
 */
package com.quarira.transkey.util;

public class Logger extends DebugLog {

    public static void debug(String TAG, String msg){
        logDebug(TAG, msg);
    }
}
