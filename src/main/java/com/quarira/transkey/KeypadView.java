/*
 * Specializes BaseKeypadView. It resolves its image, hint, dummy, key image and background
 * resource ids by name in the app package, and builds the layout from the inherited layoutResId.
 * It also clears the key description before base initialization runs. Resource names and log text
 * come from decoder calls rather than literals.
 */
package com.quarira.transkey;

import android.content.Context;

import com.quarira.transkey.pattern.zhanghai.StringDecoder;
import com.quarira.transkey.util.DebugLog;
import com.quarira.transkey.util.Dlog;

/**
 * Display the keypad view for the TransKey
 * 
 */
public class KeypadView extends BaseKeypadView {
    private static final String EMPTY_STRING = "";

    public KeypadView(Context context, KeyPadConfig keypadConfig, boolean shuffle, StringBuffer pattern) {
        super(context, keypadConfig, shuffle, pattern);
        DebugLog.logDebug(logTag, Dlog.decodeString(EMPTY_STRING));
    }

    @Override
	protected void findResourceIds() {
        // getIdentifier returns 0 when no resource of that name and type exists, so any of these
        // five ids can be 0.
        imageResId = resources.getIdentifier(Dlog.decodeString(EMPTY_STRING), StringDecoder.decode(EMPTY_STRING), packageName);
        hintResId = resources.getIdentifier(Dlog.decodeString(EMPTY_STRING), StringDecoder.decode(EMPTY_STRING), packageName);
        dummyResId = resources.getIdentifier(Dlog.decodeString(EMPTY_STRING), StringDecoder.decode(EMPTY_STRING), packageName);
        keyImageResId = resources.getIdentifier(Dlog.decodeString(EMPTY_STRING), StringDecoder.decode(EMPTY_STRING), packageName);
        bgResId = resources.getIdentifier(Dlog.decodeString(EMPTY_STRING), StringDecoder.decode(EMPTY_STRING), packageName);
    }

    @Override
	public void createKeyboardLayout() {
        DebugLog.logDebug(logTag, StringDecoder.decode(EMPTY_STRING));
        // Uses the inherited layoutResId, so that field must already hold a valid id when this
        // runs.
        super.createKeyboardLayout(layoutResId);
    }

    @Override
	protected void initKeyboard(final int orientation, final StringBuffer pattern, final int patternSize, final boolean shuffle, final boolean isNumericMode, final int softKeyboardType) {
        // Cleared first so the base initialization always sees an empty description.
        keyDescription = EMPTY_STRING;
        super.initKeyboard(orientation, pattern, patternSize, shuffle, isNumericMode, softKeyboardType);
    }

}
