/*
 * Routes for the no-subscription screen. It keeps the activity that the view hands over in
 * onCreate, along with the shared user data manager and an optional current user.
 */
package it.lanvifen.lvftv.NoSubscriptionPage.Router

import android.app.Activity

import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User
import it.lanvifen.lvftv.NoSubscriptionPage.NoSubscriptionPageContracts

class NoSubscriptionPageRouter: NoSubscriptionPageContracts.Router {
    /**
     * Null until NoSubscriptionPageActivity.onCreate assigns it through presenter.router.
     */
    override var activity: Activity? = null

    /**
     * Obtained through UserLocalDataManager.instance when the router is constructed.
     */
    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance

    var currentUser: User? = null

}
