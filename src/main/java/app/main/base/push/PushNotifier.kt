package app.main.base.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.pridebex.whatson.R

/**
 * Shows a push message that carries no data as a plain notification, each message in its own one.
 */
class PushNotifier {
    companion object {
        fun show(context: Context, title: String?, body: String?) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelId = context.getString(R.string.push_channel)
            // Channels exist from API 26 on. Creating one with an existing id does not add a
            // second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                        NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))
            }
            val notification = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(context.applicationInfo.icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .build()
            // The id is the current millis cut to an int, so each message gets its own
            // notification. Two in the same millisecond share an id and the later replaces the
            // earlier.
            manager.notify(System.currentTimeMillis().toInt(), notification)
        }
    }
}
