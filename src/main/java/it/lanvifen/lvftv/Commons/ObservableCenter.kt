package it.lanvifen.lvftv.Commons

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * In-process notifications of user session changes: each NotificationType is a local broadcast
 * action, delivered on the main thread to the receivers registered for it.
 */
object ObservableCenter {

    /** A receiver added again replaces its earlier registration, so it hears each notification once. */
    fun addObserver(context: Context?, type: NotificationType, receiver: BroadcastReceiver) {
        context ?: return
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(type.name))
    }

    fun removeObserver(context: Context?, receiver: BroadcastReceiver) {
        context ?: return
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    fun postNotification(context: Context, type: NotificationType, extras: Bundle?) {
        val intent = Intent(type.name)
        extras?.let { intent.putExtras(it) }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
