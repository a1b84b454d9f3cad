/*
 * Measures wall-clock intervals through one lazily created shared instance. markStart records the
 * session start on its first call and always sets a mark. Each logElapsed call reports the seconds
 * since the mark and advances the mark; for one specific name it also reports the seconds since
 * the session start.
 */
package com.quarira.transkey.util;

import com.quarira.transkey.HexUtil;
import com.quarira.transkey.sha.StringTable;

public class TimingLogger {
    private static String LOG_TAG = "";
    private static TimingLogger instance;
    private long lastLogTime;
    private long startTime;
    private long markTime = 0;

    private TimingLogger() {
    }

    public static TimingLogger getInstance() {
        if (instance == null) {
            instance = new TimingLogger();
        }
        return instance;
    }

    public void markStart() {
        if (this.markTime == 0) {
            DebugLog.logInfo(LOG_TAG, StringTable.decodeString(""));
            this.startTime = System.currentTimeMillis();
        }
        this.markTime = System.currentTimeMillis();
    }

    public void logElapsed(String name) {
        long curTime = System.currentTimeMillis();
        this.lastLogTime = curTime;
        // Intervals are logged in seconds, so a mark at 10000 ms and a call at 12500 ms logs 2.5.
        DebugLog.logInfo(LOG_TAG, new StringBuilder().insert(0, HexUtil.decodeString("")).append((curTime - this.markTime) / 1000.0d).append(StringTable.decodeString("")).append(name).toString());
        // Before any markStart, markTime stays 0, so the interval is measured from the epoch and
        // the mark is never advanced.
        if (this.markTime != 0) {
            this.markTime = this.lastLogTime;
        }
        if (name.equals(HexUtil.decodeString(""))) {
            DebugLog.logInfo(LOG_TAG, new StringBuilder().insert(0, StringTable.decodeString("")).append((this.lastLogTime - this.startTime) / 1000.0d).append(HexUtil.decodeString("")).toString());
        }
    }
}
