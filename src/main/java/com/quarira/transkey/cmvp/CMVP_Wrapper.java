/*
 * Exposes one eagerly created TransKeyCMVP through a singleton for seed keys, encryption,
 * decryption and random data, plus hex-dump helpers for debug logging. Encrypt and decrypt always
 * pass the class-wide keyType 2 and keyLength 16. initilze_Module stores whether InitModule
 * returned 1, and isInitialized reports that flag; no other method here checks it.
 */
package com.quarira.transkey.cmvp;

import android.content.Context;
import android.util.Log;

import com.quarira.transkey.Global;
import com.quarira.transkey.pattern.zhanghai.StringCodec;
import com.quarira.transkey.util.Dlog;
import com.quarira.transkey.util.LogUtil;

public class CMVP_Wrapper {
	
	private static CMVP_Wrapper instance = new CMVP_Wrapper();
	
	private static int keyType = 2;
	private static int keyLength = 16;

	// Wrapper 에서의 TransKey 클래스.
	// 하나의 어플리케이션에서 하나만 사용하도록 강제.
	private TransKeyCMVP transKey = null;

	private Boolean initialized = false;

	private CMVP_Wrapper() {

		LogUtil.d(Dlog.decode(""), StringCodec.decode((Object) ""));

		transKey = new TransKeyCMVP();
	}

	public static CMVP_Wrapper getInstance() {
		return instance;
	}

	// dump 찍도록 지원.
	// {@link printHex(String, byte[]}
	private static char toHexChar(int i, int radix) {
		final char[] digitArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
				'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
		char c = 0;
		// Returns char 0 when i is outside 0..radix-1 or radix is outside 2..36; for example, i 11
		// with radix 16 gives 'b'.
		if ((i < radix) && (i >= 0) && (radix >= 2) && (radix <= 36)) {
			c = digitArray[i];
		}
		return c;
	}

	// dump 찍도록 지원.
	// {@link printHex(String, byte[]}
	private static void hexDump(byte[] bytes) {

		if (Global.debug) {
			int bytesLength = bytes.length;
			// The loop runs through max inclusive, so 20 bytes give rows 0 and 1, and the second
			// row holds 4 bytes.
			int max = bytesLength / 16;
			Log.i(StringCodec.decode((Object) ""), Dlog.decode(""));
			Log.i(StringCodec.decode((Object) ""), Dlog.decode(""));
			for (int row = 0; row <= max; row++) {

				StringBuffer sb = new StringBuffer(83);
				int k = row * 16;
				for (int i = 0, j = Math.min(16, bytesLength - k); i < j; i++) {
					char highNibble = toHexChar((bytes[k + i] >> 4) & 0x0F, 16);
					char lowNibble = toHexChar(bytes[k + i] & 0x0F, 16);
					sb.append(Character.toUpperCase(highNibble));
					sb.append(Character.toUpperCase(lowNibble));
					sb.append(':');
				}
				// Runs 17 - n times for a row of n bytes, so a 5-byte row gets 12 fillers and a
				// full row gets one.
				for (int j = 16; j >= Math.min(16, bytesLength - k); j--) {
					sb.append(StringCodec.decode((Object) ""));
				}
				for (int i = 0, j = Math.min(16, bytesLength - k); i < j; i++) {
					char ch = (char) bytes[k + i];
					sb.append(isUnprintable(ch) ? '.' : ch);
				}
				Log.i(Dlog.decode(""), StringCodec.decode((Object) "") + sb);
			}
		}
	}

	// dump 찍도록 지원.
	private static boolean isUnprintable(char ch) {
		// True for 0x00-0x1F and 0x7F-0x9F, which hexDump prints as '.'.
		return ((int) ch <= 0x9f) && (((int) ch <= 0x1f) || ((int) ch >= 0x7f));
	}

	public static void printHex(String tag, byte[] bytes) {

		// A null array is logged even when debugging is off; with debugging on, the check below
		// then skips the dump.
		if (bytes == null) {
			Log.i(Dlog.decode(""),
					StringCodec.decode((Object) "") + tag + Dlog.decode(""));
		}

		if (Global.debug) {
			if ((tag == null) || (bytes == null))
				return;
			Log.i(StringCodec.decode((Object) ""), Dlog.decode("") + tag
					+ StringCodec.decode((Object) "") + bytes.length
					+ Dlog.decode(""));
			hexDump(bytes);
		}
	}

	public byte[] GenerateSecureKey() {
		
		LogUtil.d(Dlog.decode(""), StringCodec.decode((Object) ""));
		byte[] secureKey = transKey.GenerateSeedKey();
	
		return secureKey;
	}

	// 빅엔디안 4바이트 또는 2바이트 배열을 int로 변환한다. 그 외 길이는 0.
	public int byteArrayToInt(byte[] b) {
		if (b.length == 4) {
			// b[0] needs no mask because the shift by 24 pushes its sign-extended bits out;
			// {0x01,0x02} gives 258 and {0xFF,0,0,0x01} gives -16777215.
			return b[0] << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
		} else if (b.length == 2) {
			return 0 | (b[0] & 0xff) << 8 | (b[1] & 0xff);
		}
		return 0;
	}

	
	public byte[] decryptData(byte[] key_BE, int len, byte[] cypherKey) {

		LogUtil.d(Dlog.decode(""), StringCodec.decode((Object) ""));

		byte[] result = transKey.decryptData(key_BE, len, keyType, cypherKey, keyLength);
		
		return result;	
		
	}

	public byte[] encryptData(byte[] input, int totalLen, byte[] cipherKey)
			throws NullPointerException {

		LogUtil.d(Dlog.decode(""), StringCodec.decode((Object) ""));
		LogUtil.d(Dlog.decode(""), StringCodec.decode((Object) ""));

		LogUtil.d(Dlog.decode(""), StringCodec.decode((Object) "") + input);

		LogUtil.d(Dlog.decode(""), StringCodec.decode((Object) "") + totalLen);
		LogUtil.d(Dlog.decode(""), StringCodec.decode((Object) "") + cipherKey);
		LogUtil.d(Dlog.decode(""), StringCodec.decode((Object) "") + keyLength);

		byte[] output = transKey
				.encryptData(input, totalLen, keyType, cipherKey, keyLength);

		LogUtil.d(Dlog.decode(""), StringCodec.decode((Object) ""));
		return output;
	}

	public byte[] getRandomData(int len)
	{
		return transKey.getRandom(len);
	}
	
	public int getRandomIntData(int limit)
	{
		LogUtil.d(Dlog.decode(""), StringCodec.decode((Object) ""));
		
		int data;		
		byte []random = transKey.getRandom(4);

		// The four random bytes form a signed int, and the remainder takes its sign; -7 % 5 is -2
		// and is returned as 2. The result lies in 0..limit-1 for a positive limit, and a limit of
		// 0 throws ArithmeticException.
		data = byteArrayToInt(random);
		
		// Math.abs(Integer.MIN_VALUE)는 음수이므로 나머지에 절대값을 취한다.
		return Math.abs(data % limit);
	}
	
	public Boolean initilze_Module(Context context) {

		String curiIEType = transKey.getIEType(context);

		LogUtil.d(Dlog.decode(""), StringCodec.decode((Object) "") + curiIEType);

		int ret = transKey.InitModule(curiIEType);

		// Any value other than 1 stores false, so a later failed call resets an earlier success.
		initialized = (ret == 1) ? true : false;

		return initialized;
	}

	public Boolean isInitialized() { return initialized; }
}
