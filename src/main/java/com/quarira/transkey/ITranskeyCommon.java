/*
 * Static helpers that map a keyboard type and key index to a label string, and derive a hex key
 * from the phone's SIM serial and device id. keyLabel looks the index up in the TransKeyActivity
 * code table for that type, decodes the code to a character, and joins a prefix for that
 * character's class with a number.
 */
package com.quarira.transkey;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.quarira.transkey.sha.SSCrypto_SeedCBC;
import com.quarira.transkey.util.StringCodec;

public class ITranskeyCommon {
	static String pending = "";
	static String[] labelPrefixes = { StringCodec.decode(""),
			StringCodec.decode(""),
			StringCodec.decode(""),
			StringCodec.decode(""),
			StringCodec.decode("") };
	
	static public String keyLabel(int keyboardType, int index) {
		// Index -4 gets a fixed label without any table lookup.
		if (index == -4)
			return StringCodec.decode("");
		int keyLayout = 0;
		switch (keyboardType) {
		case 4:
			keyLayout = TransKeyActivity.keyCodesType4[index];
			break;
		case 5:
			keyLayout = TransKeyActivity.keyCodesType5[index];
			break;
		case 6:
			keyLayout = TransKeyActivity.keyCodesType6[index];
			break;
		case 7:
			keyLayout = TransKeyActivity.keyCodesType7[index];
			break;
		case 8:
			keyLayout = TransKeyActivity.keyCodesType8[index];
			break;
		case 9:
			keyLayout = TransKeyActivity.keyCodesType9[index];
			break;
		}
		int key = (char) HexUtil.DEC_WORD(keyLayout);
		if (Character.isLowerCase((char) key))
			return new StringBuilder().insert(0, labelPrefixes[0]).append(key - 0x61).toString();
		if (Character.isUpperCase((char) key))
			return new StringBuilder().insert(0, labelPrefixes[1]).append(key - 0x41).toString();
		// Digits are numbered by key index, not by digit value.
		if (Character.isDigit((char) key))
			return new StringBuilder().insert(0, labelPrefixes[2]).append(index).toString();
		if (Character.isSpace((char) key))
			return StringCodec.decode("");
		if (index >= 10 && index < 21)
			return new StringBuilder().insert(0, labelPrefixes[2]).append(index).toString(); // numeric
		// Indices from 21 up drop by 11, so symbols continue from 10, e.g. index 23 gives 12.
		int symbolIndex = index;
		if (symbolIndex >= 21)
			symbolIndex -= 11;
		return new StringBuilder().insert(0, labelPrefixes[3]).append(symbolIndex).toString();
	}
	
	// XORs the SIM serial and the device id into a 20-byte hex string
	static public String deviceBindingKey(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(StringCodec.decode(""));
		String simSerial = tm.getSimSerialNumber();
		String deviceIMEI = tm.getDeviceId();

		// A missing SIM serial or device id yields an empty string, not a key.
		if (null == simSerial) {
			return "";
		}
		if (null == deviceIMEI) {
			return "";
		}

		byte[] output = new byte[20];
		// Buffers are at least 20 bytes so the 20-byte XOR stays in range, and shorter ids are
		// zero-padded.
		int simSerialLen = simSerial.length() < 20 ? 20 : simSerial.length();
		int deviceIMEILen = deviceIMEI.length() < 20 ? 20 : deviceIMEI.length();
		byte[] sim = new byte[simSerialLen];
		byte[] imei = new byte[deviceIMEILen];
		System.arraycopy(simSerial.getBytes(), 0, sim, 0, simSerial.length());
		System.arraycopy(deviceIMEI.getBytes(), 0, imei, 0, deviceIMEI.length());
		SSCrypto_SeedCBC.SEEDXor(output, sim, imei, 20);
		return HexUtil.asHexString(output);
	}

}
