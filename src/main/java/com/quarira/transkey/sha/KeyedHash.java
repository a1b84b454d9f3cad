/*
 * Adds nothing to HmacSha; hmac and compute are inherited unchanged.
 */
package com.quarira.transkey.sha;

public class KeyedHash extends HmacSha {
}
