/*
 * Checks login input, starts the login through the interactor, and turns interactor results into
 * view updates and navigation. The activity calls the Presenter methods, and LoginInteractor,
 * built with this presenter passed in, calls back through the InteractorOutput methods. A router
 * exists only after onCreate and only when the view's activityContext is an Activity; before that,
 * router calls are skipped by the safe calls. onDestroy unregisters and clears view, interactor
 * and router, so any later callback reaches nothing.
 */
package it.lanvifen.lvftv.Login

import android.app.Activity
import android.os.Bundle
import android.util.Log

import it.lanvifen.lvftv.Login.Interactors.LoginInteractor
import it.lanvifen.lvftv.Models.User

import org.apache.commons.validator.routines.EmailValidator

open class LoginPresenter(view: LoginContracts.View?) : LoginContracts.Presenter, LoginContracts.InteractorOutput {

    private val TAG = "LoginPresenter"
    var isFirstTime: Boolean = false

    override var router : LoginContracts.Router? = null
    override var view: LoginContracts.View?  = view
    override var interactor: LoginContracts.Interactor? = LoginInteractor(this)

    /**
     * An empty string means no error was passed in the launch extras.
     */
    private var loginSocialError: String = ""
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val activityContext = view?.activityContext
        if (activityContext is Activity) {
            this.router = LoginRouter(activityContext)
            // Extras are read only when the context check above passed. Example: an "error" extra
            // with any non-empty text shows the fixed "Social Login Failed" dialog, not that text;
            // a missing key gives the default "" and no dialog.
            if (bundle != null) {
                this.isFirstTime = bundle.getBoolean("firstTime", false)
                loginSocialError = bundle.getString("error", "")
                if (loginSocialError != "")
                    view?.showErrorDialog("Social Login Failed")
            }
        }
    }

    override fun onDestroy() {
        // The view is cleared first, then each collaborator is unregistered before its reference
        // is dropped.
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    //region Interactor Output Methods
    override fun userLogged(user: User) {
        Log.i(TAG, "user " + user + " | " + router + " ")
        this.router?.presentHome()
        Log.i(TAG, "after userLogged()")
    }

    override fun userLoginInProgress() {
        Log.i(TAG, "userLoginInProgress()")
    }

    override fun userCancelledLogIn() {
        Log.i(TAG, "userCancelledLogIn()")
    }

    override fun userLoginFailedWithMessage(error: String) {
        // Login and logout failures both go to the same view method, which hides the loading
        // dialog and shows the message.
        this.view?.showUserFailedToAuth(error)
    }

    override fun userLogoutFailedWithMessage(error: String) {
        this.view?.showUserFailedToAuth(error)
    }

    override fun userNotLogged() {
        // Passing null restarts the login screen without an error extra.
        this.router?.presentLoginView(null)
    }

    override fun errorRecoveringPassword(error: Error?) {
        Log.i(TAG, "errorRecoveringPassword " + error)
    }

    override fun passwordRecovered() {
    }

    override fun userLoginFailedGoToLogin(error: String?) {
        Log.i(TAG, "userLoginFailedGoToLogin " + error)
    }
    //endregion

    //region Presenter Methods
    override fun skipUserLogin() {
        this.router?.presentHome()
    }

    override fun showResetPassword() {
        this.router?.presentResetPage()
    }

    override fun validateForm(email: String, password: String) {
        val emailValid: Boolean = EmailValidator.getInstance().isValid(email)
        val passwordValid: Boolean = password.length >= 6

        // Only the two booleans are logged, never the entered values.
        Log.i("email", emailValid.toString())
        Log.i("Password", passwordValid.toString())
        view?.formValidationStatus(emailValid && passwordValid)
    }

    override fun loginUserWith(mail: String, password: String) {
        val emailValid: Boolean = EmailValidator.getInstance().isValid(mail)
        val passwordValid: Boolean = password.length >= 6

        Log.i("email", emailValid.toString())
        Log.i("Password", passwordValid.toString())
        // On invalid input the method returns with no view call, so no loading dialog opens and no
        // error is shown.
        if (emailValid && passwordValid) {
            view?.showGettingUser()
            interactor?.standardLoginWithMail(mail, password)
        }
    }

    override fun recoveryPassword(email: String) {
        Log.i(TAG, "recoveryPassword " + email)
    }

    override fun logout() {
        this.interactor?.standardLogout()
    }

    //endregion
}
