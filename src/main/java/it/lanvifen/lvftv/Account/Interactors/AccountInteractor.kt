/*
 * Interactor for the account screen. It starts a DispatchQueue, passes it to the remote data
 * manager, and once the queue notifies, reads the subscriptions the local data manager has saved
 * and passes them to the presenter. Remote results come back through foundSubscriptions, which
 * stores them locally before the notify step reads them. It also listens for user status
 * broadcasts to track the current user.
 */
package it.lanvifen.lvftv.Account.Interactors

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import it.lanvifen.lvftv.Account.AccountContracts
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.Subscription
import it.lanvifen.lvftv.Models.User

class AccountInteractor(output: AccountContracts.InteractorOutput) : AccountContracts.Interactor, AccountContracts.RemoteDataManagerOutput {

    override var context : Context? = null
        set(value) {
            // Null assignments are ignored and keep the previous context; each non-null assignment
            // registers the receiver again.
            if(value != null) {
                field = value
                ObservableCenter.addObserver(context, NotificationType.UserStatusChanged, userStatusChanged)
            }
        }
    var output: AccountContracts.InteractorOutput? = output
    var queue : DispatchQueue? = null

    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance
    val accountLocalDataManager: AccountContracts.LocalDataManager = AccountLocalDataManager()
    val remoteDataManager: AccountContracts.RemoteDataManager = AccountRemoteDataManager(this)

    var currentUser : User? = null

    override fun unregister(){

        this.output = null
        ObservableCenter.removeObserver(context, userStatusChanged)
    }

    val TAG = "AccountInteractor"

    /**
     * Refreshes currentUser only when the connected user differs from the cached one.
     */
    private val userStatusChanged = object: BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            if(currentUser == userLocalDataManager.findConnectedUser()) return
            currentUser = userLocalDataManager.findConnectedUser()
        }
    }


    override fun retrieveSubscriptions (user : User) {

        // A new queue is made on every call, replacing any earlier one.
        queue = DispatchQueue()
        remoteDataManager.findSubscriptions(queue, user)
        // The notify step sends the whole local view model, which holds everything saved so far,
        // not just this response.
        queue!!.myDispatchNotify = object : DispatchQueue.DispatchQueueNotify{

            override fun notifyDispatch() {
                val subscriptionViewModel = accountLocalDataManager.retrieveSubscriptions()

                Log.i("Fatto","SI " + subscriptionViewModel)
                output?.foundSubscriptionsPage(subscriptionViewModel = subscriptionViewModel)
            }
        }
    }

    /**
     * Runs before the queue is left, so the saved data is in place when notifyDispatch reads it.
     */
    override fun foundSubscriptions(subscriptions: MutableCollection<Subscription>, user: User) {

        accountLocalDataManager.saveSubscriptions(subscriptions, user)
    }

}
