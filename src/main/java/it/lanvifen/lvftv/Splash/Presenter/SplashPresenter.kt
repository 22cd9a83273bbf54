/*
 * Forwards the splash view's request to show the app to the router it creates for itself.
 */
package it.lanvifen.lvftv.Splash.Presenter

import it.lanvifen.lvftv.Splash.Router.SplashRouter
import it.lanvifen.lvftv.Splash.SplashContracts

class SplashPresenter : SplashContracts.Presenter {

    override var router: SplashContracts.Router? = SplashRouter()

    override fun showApp() {
        this.router?.showApp()
    }

}
