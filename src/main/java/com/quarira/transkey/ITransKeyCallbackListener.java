/*
 * Two no-argument callbacks: one for the minimum limit and one for the maximum.
 */
package com.quarira.transkey;

public interface ITransKeyCallbackListener {

	public void minTextSizeCallback();

	public void maxTextSizeCallback();
}
