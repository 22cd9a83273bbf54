/*
 * Reports user actions to Firebase Analytics through companion functions, so no instance is
 * needed. Each function writes a Logcat line, fetches the analytics instance and packs a Bundle
 * with a "method" value. Card and video events also carry the item id. Each function then logs one
 * event. Play, pause and stop all use the event name "view_item", so only their "method" value
 * tells them apart.
 */
package it.lanvifen.lvftv.Commons

import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class MyFirebase {

    companion object {
        /**
         * Reassigned at the top of every tracking call, so it is initialized before logEvent reads
         * it. Reading a lateinit field before its first assignment would throw.
         */
        private lateinit var firebaseAnalytics: FirebaseAnalytics
        private val TAG = "MyFirebase"


        fun trackLogin() {
            Log.i(TAG, "trackLogin() called")
            firebaseAnalytics = Firebase.analytics
            val bundle = android.os.Bundle().apply {
                putString("method", "login")
            }
            firebaseAnalytics.logEvent("login", bundle)
        }

        fun trackLogout() {
            Log.i(TAG, "trackLogout() called")
            firebaseAnalytics = Firebase.analytics
            val bundle = android.os.Bundle().apply {
                putString("method", "logout")
            }
            firebaseAnalytics.logEvent("logout", bundle)
        }

        fun trackClickCard(id: String) {
            Log.i(TAG, "trackClickCard() called")
            firebaseAnalytics = Firebase.analytics
            val bundle = android.os.Bundle().apply {
                putString("id", id)
                putString("method", "clickCard")
            }
            // Card clicks are logged as the select_item event, with the card id passed as "id".
            firebaseAnalytics.logEvent("select_item", bundle)
        }

        fun trackPlayVideo(id: String) {
            Log.i(TAG, "trackPlayVideo() called")
            firebaseAnalytics = Firebase.analytics
            val bundle = android.os.Bundle().apply {
                putString("id", id)
                putString("method", "playVideo")
            }
            firebaseAnalytics.logEvent("view_item", bundle)
        }

        fun trackPauseVideo(id: String) {
            Log.i(TAG, "trackPauseVideo() called")
            firebaseAnalytics = Firebase.analytics
            val bundle = android.os.Bundle().apply {
                putString("id", id)
                putString("method", "pauseVideo")
            }
            firebaseAnalytics.logEvent("view_item", bundle)
        }

        fun trackStopVideo(id: String) {
            Log.i(TAG, "trackStopVideo() called")
            firebaseAnalytics = Firebase.analytics
            val bundle = android.os.Bundle().apply {
                putString("id", id)
                putString("method", "stopVideo")
            }
            firebaseAnalytics.logEvent("view_item", bundle)
        }

    }

}
