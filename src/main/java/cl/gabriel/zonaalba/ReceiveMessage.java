/*
 * Logs the JSON payload of each incoming Parse push from its com.parse.Data extra, then passes the
 * intent to the base receiver for default handling.
 */
package cl.gabriel.zonaalba;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.parse.ParsePushBroadcastReceiver;

public class ReceiveMessage extends ParsePushBroadcastReceiver {

	@Override
	protected void onPushReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		String json = extras.getString("com.parse.Data");

		Log.d("", "onPushOpen => " + json);

		// Without this call, the push would be logged but never get the base receiver's default
		// handling.
		super.onPushReceive(context, intent);
	}
}
