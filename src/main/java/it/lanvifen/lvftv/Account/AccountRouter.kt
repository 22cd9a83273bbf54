/*
 * Routes from the account screen to the login screen, holding the activity until unregister clears
 * it.
 */
package it.lanvifen.lvftv.Account

import android.app.Activity
import android.content.Intent
import com.jalvelor.app.Models.ViewModel.ItemWidget
import it.lanvifen.lvftv.BaseVideo.BaseVideoRouter
import it.lanvifen.lvftv.Login.LoginActivity

class AccountRouter (activity: Activity) : BaseVideoRouter(activity), AccountContracts.Router {

    override var activity: Activity? = activity
    private val TAG: String = "AccountRouter"

    override fun unregister() {
        this.activity = null
    }

    override fun showSearchModule() {
    }

    override fun showLogin() {
        // finish only marks the activity as finishing, so the activity field is still usable to
        // start the intent below.
        this.activity?.finish()
        val intent = Intent(this.activity?.applicationContext, LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK replaces the current task, leaving login as its only
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        this.activity?.startActivity(intent)
    }

    override fun presentEmptyPlayer(itemWidget: ItemWidget, error: Error) {
    }
}
