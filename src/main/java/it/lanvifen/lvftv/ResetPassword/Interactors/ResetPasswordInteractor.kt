/*
 * Sends a password-recovery request for a mail address to a ResetPasswordRemoteInteractor that it
 * creates, registering itself as that object's output. It then relays the remote success or error
 * to its own InteractorOutput. After unregister clears that output, later results are dropped.
 */
package it.lanvifen.lvftv.ResetPassword.Interactors

import android.content.Context

import it.lanvifen.lvftv.Commons.DispatchQueue
import it.lanvifen.lvftv.ResetPassword.ResetPasswordContracts.Interactor
import it.lanvifen.lvftv.ResetPassword.ResetPasswordContracts.InteractorOutput
import it.lanvifen.lvftv.ResetPassword.ResetPasswordContracts.RemoteInteractor
import it.lanvifen.lvftv.ResetPassword.ResetPasswordContracts.RemoteInteractorOutput

class ResetPasswordInteractor(output: InteractorOutput?) :
    Interactor,
    RemoteInteractorOutput {

    /**
     * The setter ignores null, so once a context is set it cannot be cleared this way.
     */
    override var context: Context? = null
        set(c) {
            if (c != null) {
                field = c
            }
        }

    var queue: DispatchQueue? = null
    var output: InteractorOutput?
    val remoteInteractor: RemoteInteractor

    init {
        this.remoteInteractor = ResetPasswordRemoteInteractor(this)
        this.output = output
    }

    override fun recoveryPasswordFromMail(mail: String) {
        remoteInteractor.recoveryPassword(mail)
    }

    override fun unregister() {
        output = null
    }

    override fun removeRecoveryCompletedSuccessfully() {
        output?.passwordRecovered()
    }

    override fun remoteRecoveryFailedWithError(error: Error?) {
        output?.errorRecoveringPassword(error)
    }
}
