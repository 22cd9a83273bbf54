/*
 * Drives the reset-password screen by validating the typed email, forwarding recovery requests to
 * ResetPasswordInteractor and turning the interactor's outcome into a translated dialog. The view
 * comes in through the constructor, but the interactor's context and the router are set only in
 * onCreate from the view's activity. onDestroy clears view, interactor and router, after which
 * recovery requests and dialogs silently do nothing through the null-safe references.
 */
package it.lanvifen.lvftv.ResetPassword

import android.app.Activity
import android.os.Bundle
import android.util.Log

import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.ResetPassword.Interactors.ResetPasswordInteractor

import org.apache.commons.validator.routines.EmailValidator

class ResetPasswordPresenter : ResetPasswordContracts.Presenter, ResetPasswordContracts.InteractorOutput  {


    private val TAG = "ResetPasswordPresenter"
    /**
     * The interactor is built with this presenter as its output, so it reports back through
     * passwordRecovered and errorRecoveringPassword.
     */
    var interactor: ResetPasswordContracts.Interactor? = ResetPasswordInteractor(this)
    var router: ResetPasswordContracts.Router? = null
    override var view: ResetPasswordContracts.View? = null
    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance

    constructor(view: ResetPasswordContracts.View?) {
        this.view = view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is a safe cast, so if the view's context is not an Activity, neither the interactor
        // context nor the router is set.
        val activity: Activity?  = view?.activityContext as? Activity

        activity?.let {
            interactor?.context = it
            router = ResetPasswordRouter(it)
        }

    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun validateForm(email: String) {
        val result = EmailValidator.getInstance().isValid(email)
        Log.i("email", result.toString())
        view?.formValidationStatus(result)


    }

    override fun recoveryPassword(email: String) {
        Log.i(TAG, "recoveryPassword $email")
        interactor?.recoveryPasswordFromMail(email)

    }

    override fun errorRecoveringPassword(error: Error?) {
        val message = error?.localizedMessage
        if (message != null) {
            Log.e(TAG, "exception " + message)
            try {
                // The message is capitalized and wrapped as a $t(...) key, so "timeout" becomes
                // "$t(Timeout)". If the lookup returns null, word!! throws inside the try and the
                // error is only printed.
                val word = Translation.getWordTranslated("\$t(" + message.capitalize() + ")")
                view?.showCustomDialog(word!!, null)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val word = Translation.getWordTranslated("\$t(ERRORE)")
            view?.showCustomDialog(word!!, null)
        }
    }

    override fun passwordRecovered() {
        val word = Translation.getWordTranslated("\$t(DONE)")
        view?.showCustomDialog(word!!, null)
    }


}
