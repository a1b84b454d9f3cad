/*
 * Callbacks for drawing a key button's popup and handling its key.
 */
package com.quarira.transkey;

public interface IKeypadActionListener {
	public void onDrawPopup(final KeyButton keyButton);
	public void onKey(final KeyButton keyButton);
}
