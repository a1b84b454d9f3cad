/*
 * Reads string settings from the app's bundled tms.properties asset. Each getProperty call reloads
 * the whole file into a fresh static Properties before the lookup, and any value that
 * StringUtil.isEmpty judges empty is returned as an empty string.
 */
package com.tms.sdk.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.tms.sdk.ITMSConsts;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public abstract class AssetPropertiesUtil implements ITMSConsts {
	private static Properties properties;

	public static String getProperty(final Context ctx, final String key) {
		loadProperties(ctx);

		String val = properties.getProperty(key);
		if (StringUtil.isEmpty(val)) {
			val = "";
		}
		return val;
	}

	private static void loadProperties(final Context ctx) {
		try {
			// The set is replaced before the asset is opened, so if opening or reading fails the
			// lookup runs against an empty set, not old values.
			properties = new Properties();
			AssetManager assetsManager = ctx.getAssets();
			InputStream inputStream = assetsManager.open("tms.properties");

			properties.load(inputStream);
			inputStream.close();
		} catch (IOException ie) {
		} catch (Exception e) {
			CLog.w(e.getMessage());
		}
	}
}
