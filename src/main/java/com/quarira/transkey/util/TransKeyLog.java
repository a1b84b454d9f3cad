/*
 * Exposes DebugLog's logError under the short name e, passing the tag and message through.
 */
package com.quarira.transkey.util;

public class TransKeyLog extends DebugLog {

    public static void e(String TAG, String msg){
        logError(TAG, msg);
    }
}
