// Stand-in for the Getui push SDK's PushManager: only the members this app calls, plus a way to deliver a payload.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Broadcasts to the app's receiver (action "com.igexin.sdk.action." + the PUSH_APPID meta-data,
 * in this package) as the SDK does: initialize() hands over the client id (action 10002,
 * "clientid"), deliverPayload() a transparent message (action 10001, "payload"). The client id is
 * made once per install and kept. There is no push server behind it.
 */
public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		Context app = context.getApplicationContext();
		SharedPreferences prefs = app.getSharedPreferences("getui", Context.MODE_PRIVATE);
		String clientId = prefs.getString("clientid", null);
		if (clientId == null) {
			// Made on the device from a random UUID without hyphens (32 hex characters), whereas
			// the SDK receives its client id from the push server after connecting.
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", clientId).commit();
		}
		Bundle extras = new Bundle();
		extras.putInt("action", 10002);
		extras.putString("clientid", clientId);
		deliver(app, extras);
	}

	/** Delivers a pushed message to the app's receiver, as a message from the push server would be. */
	public void deliverPayload(Context context, byte[] payload) {
		Bundle extras = new Bundle();
		extras.putInt("action", 10001);
		extras.putByteArray("payload", payload);
		deliver(context.getApplicationContext(), extras);
	}

	private void deliver(final Context context, Bundle extras) {
		String appId = context.getPackageName();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object id = info.metaData == null ? null : info.metaData.get("PUSH_APPID");
			if (id != null) {
				appId = String.valueOf(id);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always there.
		}
		final Intent intent = new Intent("com.igexin.sdk.action." + appId);
		intent.setPackage(context.getPackageName());
		extras.putString("appid", appId);
		intent.putExtras(extras);
		handler.post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(intent);
			}
		});
	}
}
