/*
 * Callback that receives the current input length whenever it changes.
 */
package com.quarira.transkey;

public interface ITransKeyLengthListener {

	public void onLengthChanged(int currentLength);
}
