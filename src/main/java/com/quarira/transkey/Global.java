/*
 * Holds process-wide flags, a module choice fixed when the class loads, and a memory report that
 * logs Java and native heap figures only while debug is true.
 */
package com.quarira.transkey;

import android.content.Context;
import android.os.Debug;
import android.util.Log;

import com.quarira.transkey.pattern.zhanghai.PatternTable;
import com.quarira.transkey.util.Dlog;

public class Global {
	public static boolean debug = false;
	
	/**
	 * useModule is 0 when the third piece of the split equals the decoded string, otherwise 1.
	 */
	public static int useModule = "".split(PatternTable.decode(""))[2].equals(Dlog.decodeString("")) ? 0 : 1;
	public static int HMAC_ALGORITHM = 0;
	
	public static void memoryStatusPrint(Context context) {
		if (Global.debug) {
			Log.d(PatternTable.decode(""), Dlog.decodeString("")	+ Runtime.getRuntime().freeMemory());
			Log.d(PatternTable.decode(""), Dlog.decodeString("") + Runtime.getRuntime().maxMemory());
			Log.d(PatternTable.decode(""), Dlog.decodeString("") + Runtime.getRuntime().totalMemory());

			Log.d(PatternTable.decode(""), Dlog.decodeString("") + Debug.getNativeHeapFreeSize());
			// Allocated and total native heap sizes are divided by 1024*1024 to log whole
			// megabytes, while the free size logs raw bytes.
			Log.d(PatternTable.decode(""), Dlog.decodeString("") + Debug.getNativeHeapAllocatedSize() / (1024 * 1024));
			Log.d(PatternTable.decode(""), Dlog.decodeString("") + Debug.getNativeHeapSize() / (1024 * 1024));

			Debug.getNativeHeapAllocatedSize();

			long totalMemory = Runtime.getRuntime().totalMemory();
			long dalvikFreeMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
			
			Log.d(Dlog.decodeString(""), PatternTable.decode("") + dalvikFreeMemory + Dlog.decodeString("") 
					+ totalMemory);
		
			Log.d(PatternTable.decode(""), Dlog.decodeString(""));
		}
	}
}
