/*
 * Adds nothing to HexUtil: each of its five constructors forwards its arguments unchanged to the
 * matching superclass constructor, so all behaviour lives there.
 */
package com.quarira.transkey;

import java.io.Serializable;
import java.security.InvalidParameterException;

public class TransKeyCipher extends com.quarira.transkey.HexUtil {

	public TransKeyCipher() {
		super();
	}

	public TransKeyCipher(Serializable key) throws InvalidParameterException {
		super(key);
	}

	public TransKeyCipher(String hex) {
		super(hex);
	}

	public TransKeyCipher(String seed, byte[] secret) {
		super(seed, secret);
	}

	public TransKeyCipher(byte[] seed) {
		super(seed);
	}

}
