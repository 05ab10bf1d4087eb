/*
 * Sends the broadcast that a Parse push delivers and checks that exactly one notification results,
 * whose title and text are the payload's title and alert.
 */
package cl.gabriel.zonaalba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiveMessageTest {

	@Test
	public void pushEndsInANotification() {
		Context context = RuntimeEnvironment.getApplication();
		// setPackage limits delivery to this app's receivers.
		Intent push = new Intent("com.parse.push.intent.RECEIVE").setPackage(context.getPackageName());
		push.putExtra("com.parse.Data", "{\"alert\":\"Colo-Colo juega el domingo\",\"title\":\"Zona Alba\"}");
		context.sendBroadcast(push);
		// Broadcasts are delivered on the main looper, which must run before the notification
		// exists.
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, notifications.size());
		assertEquals("Zona Alba", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Colo-Colo juega el domingo", notifications.get(0).extras.getString(Notification.EXTRA_TEXT));
	}
}
