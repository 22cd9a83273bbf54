/*
 * Routes from the main screen to the login screen, and can drop its Activity so it holds no stale
 * reference.
 */
package it.lanvifen.lvftv.MainBottomNavigationModule

import android.app.Activity
import android.content.Intent
import android.util.Log

import it.lanvifen.lvftv.Login.LoginActivity

class MainRouter (override var activity: Activity?) : MainContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun presentLoginView(error: String?) {
        Log.i("MainRouter", "presentLoginView() $error")

        val intent = Intent(activity, LoginActivity::class.java)
        error?.let {
            // Only whether error is non-null matters here. The extra always carries the same fixed
            // text, not the error itself.
            intent.putExtra("error", "social login")
        }
        activity?.startActivity(intent)
        // Finishing removes the main screen, so back does not return to it after login.
        activity?.finish()
    }

}
