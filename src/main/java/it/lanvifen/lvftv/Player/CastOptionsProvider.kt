/*
 * Builds the options the Cast framework asks for: the receiver application, and one activity class
 * name used both as the media notification's target and as the expanded controller.
 */
package it.lanvifen.lvftv.Player

import android.content.Context

import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

/**
 * Read by the Cast framework from the manifest: the default media receiver, with
 * ExpandedControlsActivity as the expanded controller.
 */
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        // Using one name for both settings means a tap on the notification and the expanded
        // controller open the same screen; the builders take the class as a string.
        val target = ExpandedControlsActivity::class.java.name
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(NotificationOptions.Builder().setTargetActivityClassName(target).build())
            .setExpandedControllerActivityClassName(target)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Null adds no session providers beyond Cast's own.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
