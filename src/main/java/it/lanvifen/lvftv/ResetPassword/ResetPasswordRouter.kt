package it.lanvifen.lvftv.ResetPassword

import android.app.Activity

/**
 * The reset screen only returns to the login screen, through Back.
 */
class ResetPasswordRouter(activity: Activity?) : ResetPasswordContracts.Router {

    override var activity: Activity? = activity

    override fun unregister() {
        this.activity = null
    }
}
