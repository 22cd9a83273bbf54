package it.lanvifen.lvftv.BaseActivity

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle

/**
 * Roles shared by every VIPER module; each module's contracts extend these.
 */
object BaseContracts {

    interface View {
        /**
         * The context the view runs in: the activity itself, or the activity a fragment is
         * attached to (null while detached).
         */
        val activityContext: Context?

        fun showErrorDialog(error: String?)

        fun showCustomDialog(string: String, icon: Drawable?)
    }

    /**
     * Lifecycle calls that views forward to their presenter; a presenter overrides the ones it needs.
     */
    interface Presenter {
        fun onCreate(bundle: Bundle? = null) {}

        fun onResume() {}

        fun onPause() {}

        fun onDestroy() {}
    }

    interface Interactor {
        /**
         * Drops the references that outputs and observers hold, so nothing calls back after the
         * screen is gone.
         */
        fun unregister()
    }

    interface InteractorOutput

    interface Router {
        var activity: Activity?

        fun unregister()
    }
}
