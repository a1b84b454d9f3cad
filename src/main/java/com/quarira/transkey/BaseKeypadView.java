package com.quarira.transkey;

import android.content.Context;

/**
 * A keypad view built by KeyPadView, whose steps subclasses override under the names
 * initKeyboard, findResourceIds and createKeyboardLayout.
 */
public class BaseKeypadView extends KeyPadView {
	protected String keyDescription;
	protected int imageResId, hintResId, dummyResId, keyImageResId, bgResId, layoutResId;

	public BaseKeypadView(Context context, KeyPadConfig config, boolean hideDummy, StringBuffer keyBuffer) {
		super(context, (TransKeyViewData) config, hideDummy, keyBuffer);
	}

	@Override
	protected void initKeypad(int keyPadType, StringBuffer buffer, int variant, boolean initOption, boolean soundOff, int touchMode) {
		// Routed to initKeyboard so subclasses override that instead; initKeyboard runs the base
		// step.
		initKeyboard(keyPadType, buffer, variant, initOption, soundOff, touchMode);
	}

	protected void initKeyboard(int keyPadType, StringBuffer buffer, int variant, boolean initOption, boolean soundOff, int touchMode) {
		super.initKeypad(keyPadType, buffer, variant, initOption, soundOff, touchMode);
	}

	@Override
	protected void loadKeyBackgroundIds() {
		// Routed to findResourceIds in the same way as initKeypad.
		findResourceIds();
	}

	protected void findResourceIds() {
		super.loadKeyBackgroundIds();
	}

	/** Lays the keys out with the images of the keypad's layout. */
	public void createKeyboardLayout(int layoutResId) {
		// The argument is not used: the images always come from keyboardImageNames.
		createKeyboardLayout(keyboardImageNames);
	}

	protected void setSecondaryViewVisible(boolean hidden) {
		setEnterKeyHidden(hidden);
	}
}
