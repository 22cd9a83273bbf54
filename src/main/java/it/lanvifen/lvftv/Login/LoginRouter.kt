/*
 * Moves away from the login screen by starting activities from the Activity it holds. Home and
 * login transitions finish the current activity so it leaves the back stack, while the reset page
 * opens on top of it. unregister drops the activity reference and is called from
 * LoginPresenter.onDestroy.
 */
package it.lanvifen.lvftv.Login

import android.app.Activity
import android.content.Intent
import android.util.Log

import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity
import it.lanvifen.lvftv.ResetPassword.View.ResetPasswordActivity

open class LoginRouter(activity: Activity?) : LoginContracts.Router {

    private val TAG = "LoginRouter"
    override var activity: Activity? = activity

    override fun presentHome() {
        Log.i(TAG, "presentHome()")
        val i = Intent(this.activity, MainActivity::class.java)
        this.activity?.startActivity(i)
        this.activity?.finish()
    }

    override fun presentLoginView(error : String?) {
        val i = Intent(this.activity, LoginActivity::class.java)
        if(error != null) {
            // Any non-null error becomes this fixed extra value, which LoginPresenter.onCreate
            // treats as a social-login failure.
            i.putExtra("error", "social login")
        }
        this.activity?.startActivity(i)
        this.activity?.finish()
    }

    override fun presentResetPage() {
        val i = Intent(this.activity, ResetPasswordActivity::class.java)
        this.activity?.startActivity(i)
    }

    override fun unregister() {
        this.activity = null
    }

}
