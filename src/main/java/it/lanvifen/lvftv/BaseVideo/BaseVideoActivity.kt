/*
 * A base for video activities that forwards its lifecycle to an optional presenter and offers
 * selection handlers as function values that turn item taps into presenter calls. It shows
 * event-alert errors in a custom dialog. Subclasses must assign basePresenter; while it is null,
 * both the handlers and the lifecycle forwarding do nothing.
 */
package it.lanvifen.lvftv.BaseVideo

import android.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseActivity.BaseActivity
import it.lanvifen.lvftv.R

abstract class BaseVideoActivity : BaseActivity(), BaseVideoContracts.View {

    var basePresenter: BaseVideoContracts.Presenter? = null;

    override fun onResume() {
        super.onResume()
        basePresenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        basePresenter?.onPause()
    }

    override fun onDestroy() {
        // The presenter is torn down and released before super.onDestroy, so later handler calls
        // reach nothing.
        basePresenter?.onDestroy()
        basePresenter=null
        super.onDestroy()
    }

    /**
     * Each handler is held as a field, so the same instance is passed every time, and each one
     * reads basePresenter only when it is invoked.
     */
    val didSelectReminderAction: (ItemWidget) -> Unit = { event ->
        basePresenter?.setAlertForEvent(event, this)
    }

    val didSelectPurchaseAction: (ItemWidget) -> Unit = {event ->
        //not implemented
    }

    val didSelectEventAction: (ItemWidget) -> Unit = { event ->
        basePresenter?.loadVideoInfo(event)
    }

    override fun showAlertForEventError(string: String) {
        val builder = AlertDialog.Builder(this)
        val inflater = this@BaseVideoActivity.layoutInflater
        // The layout is inflated with no parent, because the dialog becomes its container through
        // setView.
        val dialogLayout = inflater.inflate(R.layout.dialog_alert_custom, null)
        builder.setView(dialogLayout)
        val dialog = builder.create()
        // Views exist once the dialog is shown; the message goes in the title, and tapping the
        // button cancels the dialog.
        dialog.setOnShowListener {
            val title = dialogLayout.findViewById<AppCompatTextView>(R.id.dialog_title)
            title.text = string
            val button = dialogLayout.findViewById<AppCompatButton>(R.id.dialog_button)
            button.setOnClickListener {
                dialog.cancel()
            }
        }
        dialog.show()
    }

}
