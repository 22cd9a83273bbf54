/*
 * Decides when to ask the user for a rating and offers two ways to ask. app_launched keeps a
 * launch counter and the first-launch time in the "apprater_lvftv" preferences and hands off to
 * showEasyRating once both thresholds are met, while showRateDialog builds its own three-button
 * dialog. The "dontshowagain" flag that app_launched checks is written only by that dialog's "No,
 * thanks" button, through the editor its caller passes in.
 */
package it.lanvifen.lvftv.MainBottomNavigationModule

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.github.fernandodev.easyratingdialog.library.EasyRatingDialog

object AppRater {
    private var SHARED_PREFERENCE = "apprater_lvftv"
    private const val DAYS_UNTIL_PROMPT = 3
    private const val LAUNCHES_UNTIL_PROMPT = 3
    private const val APP_PNAME = "it.lanvifen.lvftv"

    private const val APP_TITLE = "Lega Volley Femminile"
    private var TAG = "AppRater"

    fun app_launched(mContext: Context) {
        Log.i(TAG,"app_launched()")

        val prefs = mContext.getSharedPreferences(SHARED_PREFERENCE, 0)
        // Once the user has declined, launches are no longer counted and nothing is shown.
        if (prefs.getBoolean("dontshowagain", false)) {
            return
        }

        val editor = prefs.edit()

        // Increment launch counter
        val launch_count = prefs.getLong("launch_count", 0) + 1
        editor.putLong("launch_count", launch_count)

        // Get date of first launch
        var date_firstLaunch = prefs.getLong("date_firstlaunch", 0)
        // Zero means no first launch is stored yet, so this launch becomes the first one.
        if (date_firstLaunch == 0L) {
            date_firstLaunch = System.currentTimeMillis()
            editor.putLong("date_firstlaunch", date_firstLaunch)
        }
        Log.i(TAG, "date_firstLaunch $date_firstLaunch | launch_count=$launch_count")
        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Both tests must hold: the third launch or later, and at least 3 days (3 * 24 * 60 *
            // 60 * 1000L = 259,200,000 ms) since the first launch, so a third launch on day two
            // shows nothing.
            if (System.currentTimeMillis() >= date_firstLaunch +
                (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L)) {
                showEasyRating(mContext)
            }
        }

        // Runs after the check, so the new count and first-launch time are stored whether or not a
        // prompt appeared.
        editor.apply()
    }

    /**
     * With a null editor the "No, thanks" button only dismisses, and the choice is not remembered.
     */
    fun showRateDialog(mContext: Context, editor: SharedPreferences.Editor?) {
        val dialog = Dialog(mContext)
        dialog.setTitle("Rate $APP_TITLE")

        val ll = LinearLayout(mContext)
        ll.orientation = LinearLayout.VERTICAL

        val tv = TextView(mContext)
        tv.text = "If you enjoy using $APP_TITLE, please take a moment to rate it. Thanks for your support!"
        tv.width = 240
        tv.setPadding(4, 0, 4, 10)
        ll.addView(tv)

        val b1 = Button(mContext)
        b1.text = "Rate $APP_TITLE"
        b1.setOnClickListener {
            // Opens the store page for this package through the market: scheme.
            mContext.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$APP_PNAME")
                )
            )
            dialog.dismiss()
        }
        ll.addView(b1)

        val b2 = Button(mContext)
        b2.text = "Remind me later"
        // Leaves the stored preferences untouched.
        b2.setOnClickListener { dialog.dismiss() }
        ll.addView(b2)

        val b3 = Button(mContext)
        b3.text = "No, thanks"
        b3.setOnClickListener {
            editor?.putBoolean("dontshowagain", true)
            // commit writes synchronously, so the flag is stored before the dialog closes.
            editor?.commit()
            dialog.dismiss()
        }
        ll.addView(b3)

        dialog.setContentView(ll)
        dialog.show()
        Log.i(TAG, "dialog = $dialog |showRateDialog() ")
    }

    fun showEasyRating(mContext: Context) {
        val ratingDialog = EasyRatingDialog(mContext)

        Log.i(TAG, "easy $ratingDialog")
        // Whether the dialog actually appears is decided by the library.
        ratingDialog.showIfNeeded()
    }

}
