package com.hi.app.hipush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tms.sdk.TMS;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.api.request.DeviceCert;
import com.tms.sdk.api.request.NewMsg;
import com.tms.sdk.bean.APIResult;
import com.tms.sdk.bean.Msg;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.push.mqtt.RestartReceiver;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's start: creates the push SDK from its settings, certifies the device with the server
 * and, once certified, starts MQTT push and fetches the new messages into the message box.
 */
public class MainActivity extends Activity {

	private TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		status = new TextView(this);
		setContentView(status);

		// Sets the SDK up before the first request relies on it.
		TMS.getInstance(this);
		status.setText("certifying the device");
		new DeviceCert(this).request(new APIManager.APICallback() {
			@Override
			public void response(String code, JSONObject json) {
				// Only "000" counts as certified. Any other code stops here, so push never starts.
				if (!"000".equals(code)) {
					status.setText("device certification failed: " + code);
					return;
				}
				status.setText("device certified: " + TMSUtil.getAppUserId(MainActivity.this));
				// MQTT is started through its restart receiver, and only after certification.
				sendBroadcast(new Intent(MainActivity.this, RestartReceiver.class).setAction("MQTT.START"));
				// Fetched inside the certification callback, so it always waits for certification.
				new NewMsg(MainActivity.this).request(new NewMsg.Callback() {
					@Override
					public void response(APIResult result, ArrayList<Msg> msgs) {
						status.append("\nnew messages: " + result.getCode() + ", " + msgs.size() + " in the message box");
					}
				});
			}
		});
	}
}
