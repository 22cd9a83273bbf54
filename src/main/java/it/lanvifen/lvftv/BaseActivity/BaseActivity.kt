/*
 * Serves as the base for the app's activities: it reports resume and pause to LVFApplication,
 * wraps the context with ViewPump, and offers dialog and layout helpers. Error and message dialogs
 * go through createCustomDialog, whose views are filled only when the dialog is shown. The loading
 * spinner is a single SpotsDialog created on first use and hidden rather than dismissed, so later
 * calls reuse it. The margin and size helpers change the view's existing layout params and assign
 * them back so the change is applied.
 */
package it.lanvifen.lvftv.BaseActivity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import dmax.dialog.SpotsDialog
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import it.lanvifen.lvftv.R

abstract class BaseActivity : AppCompatActivity(), BaseContracts.View {
    var dialog: Dialog? = null
    var customDialog: Dialog? = null
    var loginCallBack: BaseOnActivityResult? = null

    private var spotDialog: SpotsDialog? = null

    override val activityContext: Context
        get() = this

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Paired with activityPaused in onPause, so LVFApplication hears each visibility change of
        // every subclass.
        LVFApplication.activityResumed()
    }

    override fun onPause() {
        super.onPause()
        LVFApplication.activityPaused()
    }

    @Suppress("DEPRECATION")
    fun getScreenWidth(): Int {
        return windowManager.defaultDisplay.width
    }

    @Suppress("DEPRECATION")
    fun getScreenHeight(): Int {
        return windowManager.defaultDisplay.height
    }

    override fun attachBaseContext(newBase: Context?) {
        try {
            // ViewPump must wrap the base context before any view is inflated, or its interceptors
            // are not applied.
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showErrorDialog(error: String?) {
        customDialog?.dismiss()
        // A null error falls back to UnknownError, and the text goes in as the title, with no
        // description or image.
        createCustomDialog(error ?: getString(R.string.UnknownError), null, null).show()
    }

    override fun showCustomDialog(string: String, icon: Drawable?) {
        customDialog?.dismiss()
        createCustomDialog(string,null,icon).show()
    }

    fun loadingDialogShow() {
        // Runs on the UI thread, so callers may use it from background threads.
        runOnUiThread {
            if (spotDialog == null) {
                spotDialog = SpotsDialog(this@BaseActivity, R.style.Custom)
            }
            try {
                // Any exception thrown by show is only logged.
                spotDialog?.show()
            } catch (exception: Exception) {
                Log.e("BaseActivity", "exception " + exception)
            }
        }
    }

    fun loadingDialogHide() {
        runOnUiThread {
            if (spotDialog != null && spotDialog!!.isShowing) {
                // hide keeps the dialog for the next loadingDialogShow instead of dismissing it.
                spotDialog!!.hide()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun setTopMarginForLayout(layout: android.view.View, topMargin: Int?) {
        // The cast throws ClassCastException unless the parent supplies margin params, and a null
        // margin throws at the !! operator.
        val params = layout.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topMargin!!
        layout.layoutParams = params
    }

    fun setLateralMarginsForLayout(layout: android.view.View, margin: Int?) {
        val params = layout.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = margin!!
        params.rightMargin = margin
        layout.layoutParams = params
    }

    fun setHeight(layout: FrameLayout, height: Int?) {
        val params = layout.layoutParams as ViewGroup.MarginLayoutParams
        // Height is in pixels; pass dpToPixel results to size in dp.
        params.height = height!!
        layout.layoutParams = params
    }

    /**
     *
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     *
     *
     * @param dp A value in dp (density independent pixels) unit.
     *
     * @return An int value to represent px equivalent to dp depending on device density
     */
     fun dpToPixel(dp: Int): Int {
        val metrics = resources.displayMetrics
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
        // With density 1.5, 15 dp gives 22.5 px, and toInt truncates it to 22.
        return px.toInt()
    }

    fun createDialog(string: String): Dialog {

        val builder = AlertDialog.Builder(this)
        // The empty click listener leaves closing to AlertDialog's default dismiss on button
        // press.
        builder.setMessage(string)
            .setPositiveButton(
                R.string.close
            ) { dialog, id -> }
        val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        val alert = builder.create()
        // getButton returns null until the dialog is shown, so the colour and tint are applied in
        // the show listener.
        alert.setOnShowListener {
            val button = alert.getButton(DialogInterface.BUTTON_POSITIVE)
            button.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            ViewCompat.setBackgroundTintList(button, colorStateList)
        }
        return alert
    }

    /**
     * The title is always set. The description is shown when it is non-null, and the image when
     * img is non-null.
     */
    fun createCustomDialog(title: String,
                           description: String?,
                           img: Drawable?): Dialog {

        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = getLayoutInflater()
        val dialogView = inflater.inflate(R.layout.dialog_alert_custom, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()

        // The views are bound each time the dialog shows; the caller must call show itself.
        alertDialog.setOnShowListener { dialog ->
            val dialogTitle = dialogView.findViewById<AppCompatTextView>(R.id.dialog_title)
            val dialogDescription = dialogView.findViewById<AppCompatTextView>(R.id.dialog_description)
            val dialogImg = dialogView.findViewById<AppCompatImageView>(R.id.dialog_img)
            val dialogButton = dialogView.findViewById<AppCompatButton>(R.id.dialog_button)
            dialogTitle.text = title
            if(description == null){
                dialogDescription.visibility = android.view.View.GONE
            } else {
                dialogDescription.text = description
            }
            // The image view's visibility changes only when img is given; otherwise it keeps its
            // layout state.
            if (img != null){
                dialogImg.setImageDrawable(img)
                dialogImg.visibility = android.view.View.VISIBLE
            }
            dialogButton.setOnClickListener( object : android.view.View.OnClickListener{
                override fun onClick(view: android.view.View) {
                    // The code calls cancel rather than dismiss, so any cancel listener runs too.
                    alertDialog.cancel();
                }
            })
        }

        return alertDialog;
    }
}
