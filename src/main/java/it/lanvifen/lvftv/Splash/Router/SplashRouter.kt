/*
 * Chooses the first screen after the splash. It asks the shared user store for a connected user,
 * then starts the main screen if one exists and the login screen otherwise. The activity must be
 * set before showApp runs, because the activity builds each intent and starts it.
 */
package it.lanvifen.lvftv.Splash.Router

import android.app.Activity
import android.content.Intent

import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginActivity
import it.lanvifen.lvftv.Login.LoginContracts
import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity
import it.lanvifen.lvftv.Models.User
import it.lanvifen.lvftv.Splash.SplashContracts

class SplashRouter : SplashContracts.Router {

    override var activity: Activity? = null

    var currentUser: User? = null

    val userLocalDataManager: LoginContracts.UserLocalDataManagerInteractor = UserLocalDataManager.instance

    override fun showApp() {
        // The lookup result replaces whatever currentUser held before.
        currentUser = this.userLocalDataManager.findConnectedUser()
        if (currentUser != null) {
            val intent = Intent(this.activity, MainActivity::class.java)
            this.activity?.startActivity(intent)
            // Finishing the splash keeps it off the back stack, so Back does not return to it.
            this.activity?.finish()
        } else {
            //Starting login view
            val intent = Intent(this.activity, LoginActivity::class.java)
            this.activity?.startActivity(intent)
            this.activity?.finish()
        }
    }
}
