/*
 * Links the no-subscription screen's pieces: its view holds a presenter, the presenter holds a
 * router, and the router holds an activity.
 */
package it.lanvifen.lvftv.NoSubscriptionPage

import android.app.Activity

object NoSubscriptionPageContracts {

    interface Presenter {
        var router : Router?
    }

    interface Router {
        var activity: Activity?
    }

    interface View {
        var presenter: Presenter?
    }

}
