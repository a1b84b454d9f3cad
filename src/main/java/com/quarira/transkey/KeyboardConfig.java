package com.quarira.transkey;

/** The settings of a keyboard built on BaseKeyboard. */
public class KeyboardConfig extends TransKeyViewData {
	/**
	 * Kept at 1, like the classes it extends.
	 */
	private static final long serialVersionUID = 1L;

	public boolean useSpecialKeyInfo;
	public boolean useExtraKey;
	public boolean fixedType;
}
