/*
 * Declares the view, interactor, presenter and router roles of the main screen on top of the base
 * and login contracts.
 */
package it.lanvifen.lvftv.MainBottomNavigationModule

import android.content.Context

import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.Login.LoginContracts

object MainContracts {
    interface View : BaseContracts.View


    interface Interactor : LoginContracts.Interactor {
        /**
         * Used by the implementation to post and observe notifications.
         */
        var context : Context?

        fun findUser()
    }

    interface Presenter : BaseContracts.Presenter {

        fun handleUserState()

    }

    interface Router : BaseContracts.Router {
        fun presentLoginView(error: String?)
    }

}
