/*
 * Groups the roles of the password-reset screen (view, presenter, interactors and router), each
 * extending its shared BaseContracts counterpart. Control goes from View to Presenter to
 * Interactor, whose InteractorOutput reports success or an Error back to the presenter. The
 * RemoteInteractor pair describes the same recovery step one layer further down.
 */
package it.lanvifen.lvftv.ResetPassword

import android.content.Context

import it.lanvifen.lvftv.BaseActivity.BaseContracts

object ResetPasswordContracts{

    interface View: BaseContracts.View {
        /**
         * Receives the Boolean produced by Presenter.validateForm.
         */
        fun formValidationStatus(result: Boolean)
    }

    interface Presenter : BaseContracts.Presenter {
        var view: ResetPasswordContracts.View?

        fun validateForm(email: String)
        fun recoveryPassword(email: String)
    }

    interface RemoteInteractor : BaseContracts.Interactor {
        fun recoveryPassword(email: String)

    }

    interface RemoteInteractorOutput  : BaseContracts.InteractorOutput{
        fun remoteRecoveryFailedWithError(error: Error?)
        fun removeRecoveryCompletedSuccessfully()
    }

    interface Interactor: BaseContracts.Interactor  {
        var context: Context?
        fun recoveryPasswordFromMail(email: String)
    }


    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun passwordRecovered()
        fun errorRecoveringPassword(error: Error?)
    }

    interface Router : BaseContracts.Router
}
