package com.quarira.transkey;

import android.content.Intent;

/**
 * The keypad reports the end of input through one of these two calls.
 */
public interface ITransKeyActionListener {

	/** The input is complete; the intent carries the encrypted result. */
	public void done(Intent data);

	/** The input was cancelled. */
	public void cancel(Intent data);
}
