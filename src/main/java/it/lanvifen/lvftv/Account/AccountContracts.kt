/*
 * Declares the interfaces that wire the account screen together. The presenter asks the interactor
 * for a user's subscriptions, the interactor asks the remote data manager, and the remote data
 * manager reports back through RemoteDataManagerOutput. The interactor stores the results with the
 * local data manager, then hands the stored SubscriptionViewModel to the presenter through
 * InteractorOutput. The presenter pushes it and the loading state to the view. The interactor and
 * both data managers extend BaseContracts.Interactor, which supplies their unregister step.
 */
package it.lanvifen.lvftv.Account

import android.content.Context
import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.Models.Subscription
import it.lanvifen.lvftv.Models.SubscriptionViewModel
import it.lanvifen.lvftv.Models.User

object AccountContracts {

    interface View : BaseVideoContracts.View {

        fun showLoadingData(isLoading : Boolean)
        fun showSubscriptions(subscriptionViewModel: SubscriptionViewModel)

    }

    interface Presenter : BaseVideoContracts.Presenter {

        var view : View?

        fun loadData()
        fun isLoadingData()
        fun showSearch()
        fun performUserLogout(context : Context)
    }

    interface Interactor : BaseContracts.Interactor {

        var context : Context?
        fun retrieveSubscriptions(user: User)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {

        fun foundSubscriptionsPage(subscriptionViewModel: SubscriptionViewModel)
    }

    interface Router : BaseVideoContracts.Router {

        fun showSearchModule()
        fun showLogin()


    }

    interface LocalDataManager : BaseContracts.Interactor {

        fun retrieveSubscriptions(): SubscriptionViewModel
        fun saveSubscriptions(subscriptions: Collection<Subscription>, user : User)

    }

    interface RemoteDataManager : BaseContracts.Interactor {

        /**
         * The dispatch queue may be null, and callers use it to learn when the request has
         * finished.
         */
        fun findSubscriptions(dispatch: DispatchQueue?, user : User)
    }

    interface RemoteDataManagerOutput : BaseContracts.InteractorOutput {

        fun foundSubscriptions (subscriptions: MutableCollection<Subscription>, user: User)
    }
}
