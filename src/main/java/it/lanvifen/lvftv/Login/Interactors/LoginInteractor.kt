/*
 * Sits between the login presenter and the remote and local user stores. Login, logout and
 * password-recovery requests go to a remote interactor, which reports back through the callback
 * methods here. A successful login stamps the user with the current time, saves it locally and
 * notifies the output. Failures are mapped from known server message texts to localized strings
 * read through the application context. After unregister, callbacks still update local storage but
 * notify no one, and the social-login callbacks do nothing.
 */
package it.lanvifen.lvftv.Login.Interactors

import android.util.Log
import it.lanvifen.lvftv.BaseActivity.LVFApplication
import it.lanvifen.lvftv.Commons.SocialLoginType
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.Models.User
import it.lanvifen.lvftv.R
import java.util.Date

open class LoginInteractor(output: LoginContracts.InteractorOutput?) : LoginContracts.Interactor,
    LoginContracts.RemoteInteractorOutput,
    LoginContracts.SocialLoginInteractorOutput {

    private val TAG = "LoginInteractor"
    open var output: LoginContracts.InteractorOutput? = output
    /**
     * The remote interactor is built with this instance as its output, so its results come back
     * through the remote callbacks below.
     */
    var remoteInteractor: LoginContracts.RemoteInteractor? = LoginRemoteInteractor(this)
    /**
     * Both this and userLocalDataManager start as the same singleton: logout reads through
     * userLocalDataManager, while login and disconnection write through this one, so reassigning
     * only one splits reads from writes.
     */
    var localDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance
    /**
     * Starts true and is cleared after a successful login; nothing in this class reads it.
     */
    var forceAutoReconnect: Boolean = true
    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance

    override fun unregister() {
        output = null
    }

    override fun standardLoginWithMail(mail: String, password: String?) {
        remoteInteractor?.standardLoginWithMail(mail, password)
    }

    override fun recoveryPasswordFromMail(mail: String) {
        remoteInteractor?.recoveryPassword(mail)
    }

    /**
     * When no connected user is stored locally, nothing is sent and the output gets no callback.
     */
    override fun standardLogout() {
        val user = userLocalDataManager.findConnectedUser()
        Log.i(TAG, "standardLogout " + user)
        if (user != null)
            remoteInteractor?.logoutUser(user)

    }

    override fun remoteLoginCompletedWithUser(user: User) {
        // The timestamp is set before saving so the stored copy carries it.
        user.lastConnection = Date()
        localDataManager.saveLocalUser(user)
        output?.userLogged(user)
        forceAutoReconnect = false
    }

    /**
     * Messages are compared exactly but ignoring case, so "user not found" and "WRONG LOGIN" both
     * give the wrong-login string, while an unmatched message is shown as its localized text.
     */
    override fun remoteLoginFailedWithError(error: Error?) {
        if (error == null){
            output?.userLoginFailedWithMessage(LVFApplication.appContext!!.getString(R.string.UnknownError))
            return
        }
        if (error.message!!.equals("WRONG LOGIN", true) || error.message!!.equals("User not found", true)) {
            output?.userLoginFailedWithMessage(LVFApplication.appContext!!.getString(R.string.signiFailedWrongLogin))
            return
        }
        if (error.message!!.equals("Password not set, login with your social network", true)) {
            output?.userLoginFailedWithMessage(LVFApplication.appContext!!.getString(R.string.signinWithSocial))
            return
        }
        if (error.message!!.equals("Invalid user credentials", true)) {
            output?.userLoginFailedWithMessage(LVFApplication.appContext!!.getString(R.string.signiFailedWrongLogin))
            return
        }
        output?.userLoginFailedWithMessage(error.localizedMessage!!)
    }

    /**
     * Uses the same mapping as login except "Invalid user credentials", which falls through to the
     * raw message.
     */
    override fun remoteLogoutFailedWithError(error: Error?) {
        if (error == null){
            output?.userLogoutFailedWithMessage(LVFApplication.appContext!!.getString(R.string.UnknownError))
            return
        }
        if (error.message!!.equals("WRONG LOGIN", true) || error.message!!.equals("User not found", true)) {
            output?.userLogoutFailedWithMessage(LVFApplication.appContext!!.getString(R.string.signiFailedWrongLogin))
            return
        }
        if (error.message!!.equals("Password not set, login with your social network", true)) {
            output?.userLogoutFailedWithMessage(LVFApplication.appContext!!.getString(R.string.signinWithSocial))
            return
        }
        output?.userLogoutFailedWithMessage(error.localizedMessage!!)
    }

    /**
     * Only a null error reaches the output, through the login-failure channel; any other error is
     * only logged.
     */
    override fun remoteRecoveryFailedWithError(error: Error?) {
        if (error == null){
            output?.userLoginFailedWithMessage(LVFApplication.appContext!!.getString(R.string.UnknownError))
            return
        }
        Log.i(TAG, "error " + error)
    }

    override fun remoteLogout() {
        output?.userNotLogged()
    }

    override fun remoteSocialLoginFailed() {}

    override fun userDisconnectedFromServer() {
        // The local user is deleted before the output is sent to the login screen.
        localDataManager.deleteLocalUser()
        output?.userLoginFailedGoToLogin(null)
    }

    override fun removeRecoveryCompletedSuccessfully() {

    }

    override fun socialLoginConnectionCompletedWith(type: SocialLoginType, token: String) {}
    override fun socialLoginConnectionCompletedWith(type: SocialLoginType, token: String, accessSecret: String, email: String) {}
    override fun socialLoginConnectionFailedWithError(error: Error?) {}
    override fun userCancelledSocialLoginConnection() {}
}
