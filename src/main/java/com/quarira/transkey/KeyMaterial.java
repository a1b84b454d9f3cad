/*
 * Serializable holder of a label, a salt and four byte arrays built from decoded strings, which
 * buildKeyBlock combines into one 16-byte block.
 */
package com.quarira.transkey;

import java.io.Serializable;

import com.quarira.transkey.pattern.zhanghai.ObjectStringDecoder;
import com.quarira.transkey.sha.StringTable;

public class KeyMaterial implements Serializable {
	private static final long serialVersionUID = -4464447683895753100L;
	String label;
	byte[] salt;

	private final byte[] keyPartA = ObjectStringDecoder.decode((Object) "").getBytes();
	private final byte[] keyPartB = StringTable.get("").getBytes();
	private final byte[] keyPartC = ObjectStringDecoder.decode((Object) "").getBytes();
	private final byte[] keyPartD = StringTable.get("").getBytes();

	// Joins the first four bytes of each part into a 16-byte block
	protected byte[] buildKeyBlock() {
		// Each part needs at least four bytes or arraycopy throws, e.g. part C's bytes 0 to 3 fill
		// slots 8 to 11.
		byte[] material = new byte[16];
		System.arraycopy(keyPartA, 0, material, 0, 4);
		System.arraycopy(keyPartB, 0, material, 4, 4);
		System.arraycopy(keyPartC, 0, material, 8, 4);
		System.arraycopy(keyPartD, 0, material, 12, 4);
		
		return material;
	}
}
