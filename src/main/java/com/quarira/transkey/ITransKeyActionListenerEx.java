package com.quarira.transkey;

/**
 * Called on every change to the input, with the kind of change.
 */
public interface ITransKeyActionListenerEx {

	/** 0 a key was added, 1 backspace, 2 cleared on completion, 3 inputTransKeyStr, -1 clear button. */
	public void input(int type);
}
