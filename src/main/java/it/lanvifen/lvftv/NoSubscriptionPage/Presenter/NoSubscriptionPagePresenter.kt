/*
 * Builds the no-subscription screen's presenter, whose only job is to create and hold a new router
 * that the view can reach through it.
 */
package it.lanvifen.lvftv.NoSubscriptionPage.Presenter

import it.lanvifen.lvftv.NoSubscriptionPage.NoSubscriptionPageContracts
import it.lanvifen.lvftv.NoSubscriptionPage.Router.NoSubscriptionPageRouter

class NoSubscriptionPagePresenter: NoSubscriptionPageContracts.Presenter {

    override var router: NoSubscriptionPageContracts.Router? = NoSubscriptionPageRouter()

}
