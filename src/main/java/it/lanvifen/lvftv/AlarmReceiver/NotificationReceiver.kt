/*
 * Turns the alarm broadcast into a status-bar notification for the event. onReceive reads the id
 * and subtitle extras and hands them to showNotification. That method builds the tap intent with a
 * back stack and posts the notification under the event id.
 */
package it.lanvifen.lvftv.AlarmReceiver

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import it.lanvifen.lvftv.BaseActivity.LVFApplication
import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity
import it.lanvifen.lvftv.R

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val id = intent?.getIntExtra("id", 0)
        val subtitle = intent?.getStringExtra("subtitle")
        // an id of 0 means the broadcast carries no event
        if ((id == null || id != 0) && context != null) {
            showNotification(context, MainActivity::class.java, subtitle, id!!, intent!!)
        }
    }

    companion object {
        fun showNotification(
            context: Context, cls: Class<*>, content: String?, id: Int, intent: Intent
        ) {
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationIntent = Intent(context, cls)
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(cls)
            stackBuilder.addNextIntent(notificationIntent)
            // Using the event id as request code keeps one PendingIntent per event, and the back
            // stack puts the parent activities of cls beneath it.
            val pendingIntent = stackBuilder.getPendingIntent(
                id, PendingIntent.FLAG_UPDATE_CURRENT)
            val builder = NotificationCompat.Builder(context)
            var builderPendingIntent = pendingIntent
            // While LVFApplication reports an activity visible, a tap gets an empty intent instead
            // of opening cls.
            if (LVFApplication.isActivityVisible) {
                builderPendingIntent = PendingIntent.getActivity(context, 0, Intent(), 0)
            }
            // A null subtitle adds nothing after the notificationTitle text.
            val notification = builder
                .setContentTitle(LVFApplication.appContext?.getString(R.string.app_name))
                .setContentText(LVFApplication.appContext?.getString(R.string.notificationTitle) + content.orEmpty())
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(builderPendingIntent)
                .build()
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            // Posting again with the same id replaces the earlier notification for that event.
            notificationManager.notify(id, notification)
        }
    }
}
