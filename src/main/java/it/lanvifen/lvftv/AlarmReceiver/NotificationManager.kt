/*
 * Schedules or cancels a one-off wake-up alarm that broadcasts a reminder for an event, and
 * reports whether one is pending. An alarm is found again through a broadcast PendingIntent keyed
 * by the receiver action and the event id as request code, looked up with FLAG_NO_CREATE so the
 * check never creates one. saveNotificationForEvent toggles: it sets an alarm when none exists and
 * cancels it otherwise.
 */
package it.lanvifen.lvftv.AlarmReceiver

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.jalvelor.app.Models.ViewModel.ItemWidget
import it.lanvifen.lvftv.BaseActivity.LVFApplication
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

object NotificationManager : BaseVideoContracts.NotificationManagerInterface {
    override fun checkNotificationForEvent(itemWidget: ItemWidget): Boolean {
        return getPendingIntentFor(itemWidget) != null
    }

    // Returns null when no alarm has been scheduled for this event
    fun getPendingIntentFor(itemWidget:ItemWidget): PendingIntent? {
        // Extras take no part in PendingIntent matching, so this bare intent finds the alarm saved
        // with id and subtitle extras; id must be non-null and convert with toInt.
        val intent = Intent("it.lanvifen.lvftv.AlarmReceiver.NotificationReceiver")
        return PendingIntent.getBroadcast(LVFApplication.appContext, itemWidget.id!!.toInt(), intent, PendingIntent.FLAG_NO_CREATE)
    }

    override fun unregister() {
    }

    @Throws(ParseException::class)
    override fun saveNotificationForEvent(itemWidget: ItemWidget, activity: Activity)  {
        val am = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val notificationAlreadySaved = getPendingIntentFor(itemWidget)
        if (notificationAlreadySaved == null) {
            val calendar = Calendar.getInstance()
            // The date is read in the form the card shows it, which has no year: the event is in
            // the current year. Minus five minutes, the alarm fires five minutes before it starts.
            calendar.time = SimpleDateFormat("EEE d MMM, HH:mm").parse(itemWidget.date)
            // Parsing "Sat 5 Mar, 20:30" gives 5 March 1970 at 20:30; after the year is set to the
            // current one and five minutes are taken off, the alarm is due at 20:25 that day.
            calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
            //anticipo 5 minuti rispetto all'inizio
            calendar.add(Calendar.MINUTE, -5)
            Log.i("Date", "" + calendar.time)
            val pm = activity.packageManager
            val componentName = ComponentName(activity, "it.lanvifen.lvftv.AlarmReceiver.NotificationReceiver")
            // The receiver component is enabled before the alarm is set, so that the broadcast can
            // reach it.
            pm.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            val alarmIntent = Intent("it.lanvifen.lvftv.AlarmReceiver.NotificationReceiver")
            alarmIntent.putExtra("id", itemWidget.id!!.toInt())
            alarmIntent.putExtra("subtitle", itemWidget.subtitle)
            val sender = PendingIntent.getBroadcast(activity, itemWidget.id!!.toInt(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            am.set(AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                sender)
        } else {
            // Cancelling both the alarm and the PendingIntent makes the next FLAG_NO_CREATE lookup
            // return null, so the event reads as not saved.
            am.cancel(notificationAlreadySaved)
            notificationAlreadySaved.cancel()
        }
    }
}
