package com.tms.sdk.common.util;

/**
 * Null Assertion 도우미 클래스.
 * 참조가 null이 아니면 ClassCastException을 던진다.
 */
public abstract class NullAssert {
	public static void assertNull(Object ref) {
		// The exception type is ClassCastException, not AssertionError, so it does not depend on
		// assertions being enabled.
		if (ref != null) {
			throw new ClassCastException();
		}
	}
}
