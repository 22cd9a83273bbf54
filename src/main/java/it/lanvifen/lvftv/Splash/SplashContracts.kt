/*
 * Declares the splash screen's view, presenter and router roles; the router navigates from an
 * activity.
 */
package it.lanvifen.lvftv.Splash

import android.app.Activity

object SplashContracts {
    interface Presenter {

        var router: Router?

        fun showApp()

    }

    interface View {

        var presenter: Presenter?

    }

    interface Router {

        var activity: Activity?

        fun showApp()

    }


}
