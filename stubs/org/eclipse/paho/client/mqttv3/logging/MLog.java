package org.eclipse.paho.client.mqttv3.logging;

import org.eclipse.paho.client.mqttv3.internal.MessageCatalog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the MLog.getMessageByResponseCode the SDK calls on Paho (no Paho release has it).
 */
public class MLog {
	// MqttException.toString() gives "<message> (<reason code>)", followed by " - <cause>" when
	// there is one
	private static final Pattern REASON_CODE = Pattern.compile("\\((\\d+)\\)");

	/**
	 * Paho's text for the reason code in an MqttException's text, followed by that text; the text
	 * alone when it holds no code.
	 */
	public static String getMessageByResponseCode(String exceptionText) {
		Matcher matcher = REASON_CODE.matcher(exceptionText);
		if (!matcher.find())
			return exceptionText;
		int code = Integer.parseInt(matcher.group(1));
		return "[" + code + "] " + MessageCatalog.getMessage(code) + ": " + exceptionText;
	}
}
