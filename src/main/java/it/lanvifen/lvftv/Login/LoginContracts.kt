/*
 * Declares the interfaces that split the login feature into view, presenter, interactor and router
 * roles, plus output interfaces through which workers report back. Calls go down from View to
 * Presenter to Interactor or Router, and results come up through InteractorOutput, which
 * LoginPresenter implements. The remote, social and local-data interfaces describe further
 * collaborators for server calls, social sign-in and storing the connected user. Each role extends
 * its BaseContracts counterpart, which supplies members used elsewhere but not declared here, such
 * as unregister, activityContext and showErrorDialog.
 */
package it.lanvifen.lvftv.Login

import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.Commons.SocialLoginType
import it.lanvifen.lvftv.Models.User

object LoginContracts {
    /** Login View */
    interface View : BaseContracts.View {
        /**
         * The view holds this so it can forward input; LoginActivity sets it to null in onDestroy.
         */
        var presenter: Presenter?

        fun showGettingUser()
        fun showUserCancelledLogin()
        /**
         * True when the current email and password pass the presenter's checks; LoginActivity uses
         * it only to set the enter button's opacity.
         */
        fun formValidationStatus(status: Boolean)
        fun showUserFailedToAuth(errorString: String?)
        fun showRecoveryPasswordError(error: String)
        fun showRecoveryPasswordCompleted(successString: String)
    }
    /** Login Presenter */
    interface Presenter : BaseContracts.Presenter {
        /**
         * Router, view and interactor are nullable because LoginPresenter clears all three in
         * onDestroy and creates the router only in onCreate.
         */
        var router: Router?
        var view: View?
        var interactor: Interactor?

        //Presenter methods
        fun logout()
        fun skipUserLogin()
        fun showResetPassword()

        /**
         * Called on every edit and on resume, and answers through View.formValidationStatus.
         */
        fun validateForm(email: String, password: String)
        /**
         * LoginPresenter repeats the validateForm checks here and starts a login only when both
         * pass.
         */
        fun loginUserWith(mail: String, password: String)
        fun recoveryPassword(email: String)
    }
    /** Login Interactor */
    interface Interactor : BaseContracts.Interactor {
        /**
         * The password is nullable here, although Presenter.loginUserWith always passes a non-null
         * one.
         */
        fun standardLoginWithMail(mail: String, password: String?)
        fun standardLogout()
        fun recoveryPasswordFromMail(mail: String)
    }
    /** Login InteractorOutput */
    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun userLoginInProgress()
        fun userCancelledLogIn()
        fun userLogoutFailedWithMessage(error: String)
        fun userLoginFailedWithMessage(error: String)
        fun userLoginFailedGoToLogin(error: String?)

        /**
         * In LoginPresenter, userLogged opens the home screen and userNotLogged restarts the login
         * screen.
         */
        fun userLogged(user: User)
        fun userNotLogged()

        fun passwordRecovered()
        /**
         * Error here is Kotlin's alias for java.lang.Error, not a String message.
         */
        fun errorRecoveringPassword(error: Error?)
    }

    /** Login Router */
    interface Router : BaseContracts.Router {
        fun presentHome()
        fun presentLoginView(error: String?)
        fun presentResetPage()
    }

    /** Remote Login Interactor */
    interface RemoteInteractor : BaseContracts.Interactor {
        fun standardLoginWithMail(mail: String, password: String?)
        fun refreshUserWithServer(user: User)
        fun logoutUser(user: User)
        fun recoveryPassword(email:String)

        /**
         * Takes a pair of tokens, an access token and a refresh token, instead of mail and
         * password.
         */
        fun socialLoginKeycloak(accessToken: String, refreshToken: String)
    }
    /** Remote Login InteractorOutput */
    interface RemoteInteractorOutput : BaseContracts.InteractorOutput {
        fun remoteLoginCompletedWithUser(user: User)
        fun remoteLoginFailedWithError(error: Error?)
        fun userDisconnectedFromServer()
        fun remoteLogout()
        fun remoteLogoutFailedWithError(error: Error?)

        fun remoteRecoveryFailedWithError(error: Error?)
        fun removeRecoveryCompletedSuccessfully()

        fun remoteSocialLoginFailed()
    }
    /** Social Login InteractorOutput */
    interface SocialLoginInteractorOutput : BaseContracts.InteractorOutput {
        fun userCancelledSocialLoginConnection()
        fun socialLoginConnectionFailedWithError(error : Error?)
        fun socialLoginConnectionCompletedWith(type : SocialLoginType, token: String)
        /**
         * This overload also carries an access secret and an email alongside the token.
         */
        fun socialLoginConnectionCompletedWith(type: SocialLoginType, token: String, accessSecret : String, email: String)
    }
    /** User Local Data Manager Interactor */
    interface UserLocalDataManagerInteractor : BaseContracts.Interactor {
        fun deleteLocalUser()
        fun saveLocalUser(user: User)
        /**
         * The result is nullable, so callers must handle the case where no connected user is
         * found.
         */
        fun findConnectedUser() : User?
    }

    //SocialLogin
    interface FacebookLoginInteractor : BaseContracts.Interactor {
        fun performBackgroundLoginIfAvailable()
    }
    interface GoogleLoginInteractor : BaseContracts.Interactor {
        fun performBackgroundLoginIfAvailable()
    }
}
