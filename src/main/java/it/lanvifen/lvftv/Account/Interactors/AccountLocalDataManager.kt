/*
 * Keeps the fetched subscriptions in memory in a single SubscriptionViewModel. That same instance
 * is returned on every read.
 */
package it.lanvifen.lvftv.Account.Interactors

import it.lanvifen.lvftv.Account.AccountContracts
import it.lanvifen.lvftv.Models.Subscription
import it.lanvifen.lvftv.Models.SubscriptionViewModel
import it.lanvifen.lvftv.Models.User

class AccountLocalDataManager : AccountContracts.LocalDataManager {

    private val TAG: String = "AccountLocalDataManager"
    private val subscriptionViewModel : SubscriptionViewModel = SubscriptionViewModel()

    override fun unregister() {}

    override fun retrieveSubscriptions(): SubscriptionViewModel {

        return subscriptionViewModel
    }

    override fun saveSubscriptions(subscriptions: Collection<Subscription>, user : User) {

        subscriptionViewModel.user = user
        // addAll appends, so entries from earlier saves stay in the list; subscriptions is
        // asserted non-null.
        subscriptionViewModel.subscriptions!!.addAll(subscriptions)
    }
}
