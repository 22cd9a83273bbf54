/*
 * Coordinates the main screen in a view/interactor/router arrangement. The interactor is built at
 * construction from the view's context, and the router is built in onCreate only when that context
 * is an Activity. handleUserState forwards to the interactor's findUser. onDestroy breaks all
 * three links, so any later call reaches nothing.
 */
package it.lanvifen.lvftv.MainBottomNavigationModule

import android.app.Activity
import android.os.Bundle

import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User

class MainPresenter(
    var view: MainContracts.View?) :
    MainContracts.Presenter, LoginContracts.InteractorOutput
{
    var interactor : MainContracts.Interactor?
    var router  : MainContracts.Router? = null

    init {
        // Runs before onCreate. A null view passes a null context into the interactor.
        interactor = MainInteractor(this, view?.activityContext)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (view?.activityContext as? Activity)?.let {
            router = MainRouter(it)
        }
    }

    override fun onDestroy() {

        view = null

        // The collaborators release their own references before this presenter drops its
        // references to them.
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun handleUserState() {
      interactor?.findUser()
    }

    override fun errorRecoveringPassword(error: Error?) {

    }

    override fun passwordRecovered() {

    }

    // MARK: - Interactor Output

    override fun userLoginFailedGoToLogin(error: String?) {

    }

    override fun userLogged(user: User) {

    }

    override fun userLoginFailedWithMessage(error: String) {

    }

    override fun userNotLogged() {

    }

    override fun userLogoutFailedWithMessage(error: String) {

    }

    override fun userLoginInProgress() {

    }

    override fun userCancelledLogIn() {

    }

}
