/*
 * Adds nothing: every member comes from DebugLog unchanged.
 */
package com.quarira.transkey.util;

public class LogUtil extends DebugLog {
}
