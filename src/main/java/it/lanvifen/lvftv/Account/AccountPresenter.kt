/*
 * Presenter for the account screen. It asks the interactor for the connected user's subscriptions
 * and forwards the result and the loading flag to the view. It also handles logout by posting a
 * notification, deleting the local user and routing to login. It builds its interactor at
 * construction and its router in onCreate, and it releases both in onDestroy.
 */
package it.lanvifen.lvftv.Account

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import it.lanvifen.lvftv.Account.Interactors.AccountInteractor
import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.SubscriptionViewModel

class AccountPresenter : BaseVideoPresenter(), AccountContracts.Presenter, AccountContracts.InteractorOutput {

    /**
     * The setter also stores the value in the base presenter, so both share one view reference;
     * assigning null clears both.
     */
    override var view: AccountContracts.View? = null
        set(value) {
            super.baseView = value
            field = value
        }

    /**
     * Mirrors into baseRouter the same way the view setter does.
     */
    var router: AccountContracts.Router? = null
        set(value) {
            super.baseRouter = value
            field = value
        }

    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance

    var interactor : AccountContracts.Interactor? = AccountInteractor(this)

    /**
     * Starts true and is set to false only when a subscriptions page arrives, so the view shows
     * loading until then.
     */
    var loadingData : Boolean = true

    val TAG: String = "AccountPresenter"

    override fun onCreate(bundle: Bundle?) {
        super<BaseVideoPresenter>.onCreate(bundle)
        Log.i(TAG,"onCreate")

        // If activityContext is missing or not an Activity, the interactor gets no context and no
        // router is created, so a later showLogin does nothing.
        val activity = this.view?.activityContext as? Activity
        activity?.let {
            interactor?.context = activity
            this.router = AccountRouter(activity)
        }
    }

    override fun onDestroy() {

        // Setting view to null also clears baseView through the setter above.
        this.view = null
        this.interactor?.unregister()
        this.interactor = null

        this.router?.unregister()
        this.router = null
    }

    override fun loadData() {

        // With no connected user no request is made, and loadingData stays true.
        val user = userLocalDataManager.findConnectedUser()
        if(user != null){
            interactor?.retrieveSubscriptions(user = user)
        }
    }

    override fun isLoadingData() {
        Log.i(TAG,"isLoadingData()")
        view?.showLoadingData(loadingData)
    }

    override fun showSearch() {
        Log.i(TAG,"showSearch()")
    }

    override fun performUserLogout(context: Context) {
        Log.i(TAG,"performUserLogout()")
        // The notification goes out before the local user is deleted, then the router leaves for
        // the login screen.
        ObservableCenter.postNotification(context,NotificationType.UserLoggedOut,null)
        userLocalDataManager.deleteLocalUser()
        router?.showLogin()
    }

    override fun foundSubscriptionsPage(subscriptionViewModel: SubscriptionViewModel) {

        view?.showSubscriptions(subscriptionViewModel)
        loadingData = false
        view?.showLoadingData(loadingData)
    }

}
