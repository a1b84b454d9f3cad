package com.quarira.transkey;

/** The licence state of the popover keypad: 2 once a licence has been verified. Nothing sets it without one. */
public class KeypadVerifier {
	/**
	 * Static: one state shared by every popover keypad in the process; 0 until set.
	 */
	static int verifyState;
}
