/*
 * Exercises the start screen, login and password reset against the test server, starting each test
 * with no stored user. Splash is given three seconds of app time to route to Login or Main
 * depending on the stored user; login either stores the user and starts Main or shows the app's
 * message dialog with an error. Tests type into fields, tap with the base class's one-second wait,
 * and read results from started intents, on-screen texts, logs and the stored user.
 */
package it.lanvifen.lvftv

import android.view.View

import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.Login.LoginActivity
import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity
import it.lanvifen.lvftv.ResetPassword.View.ResetPasswordActivity
import it.lanvifen.lvftv.Splash.View.SplashActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class StartAndLoginTest : AppTest() {

    @Test
    fun splashOpensLoginWithoutAStoredUser() {
        val splash = launch(SplashActivity::class.java).get()
        // Three seconds of app time let Splash finish and start Login.
        idleFor(3000)
        assertTrue(splash.isFinishing)
        val login = follow(splash, LoginActivity::class.java).get()
        assertTrue(texts(login).containsAll(listOf("Felice di rivederti!", "Hai dimenticato la password?")))
    }

    @Test
    fun aSplashLeftEarlyRoutesOnlyOnceItShowsAgain() {
        val controller = launch(SplashActivity::class.java)
        idleFor(1000)
        // Paused and stopped one second in: nothing may start while Splash is in the background,
        // only once it resumes.
        controller.pause().stop()
        idleFor(3000)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        controller.restart().resume()
        idleFor(3000)
        follow(controller.get(), LoginActivity::class.java)
        // follow already took the Login intent, so a second null means Splash started exactly one
        // activity.
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun rightCredentialsStoreTheUserAndOpenMain() {
        signIn("mario.rossi@example.com", "Pallavolo1")
        // !! fails if the login stored no user.
        val user = UserLocalDataManager.instance.findConnectedUser()!!
        assertEquals("Mario", user.firstname)
        // The test server's access tokens begin with "AT-".
        assertTrue(user.getAccessToken().startsWith("AT-"))
        // The analytics library writes its events to the log, which ShadowLog captures.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("logEvent login") })
        // The release build logs no request: neither the password nor the token it got.
        assertTrue(ShadowLog.getLogs().none { it.msg.contains("Pallavolo1") || it.msg.contains(user.getAccessToken()) })

        // A later start goes straight to Main.
        val splash = launch(SplashActivity::class.java).get()
        // The user is still stored from this test's sign-in, so Splash routes to Main.
        idleFor(3000)
        follow(splash, MainActivity::class.java)
    }

    @Test
    fun refusedLoginsShowTheMappedErrors() {
        val login = launch(LoginActivity::class.java).get()
        // A known address with a wrong password expects the app's own string resource; an unknown
        // address expects the text given here.
        for ((email, message) in listOf("mario.rossi@example.com" to login.getString(R.string.signiFailedWrongLogin),
                "nessuno@example.com" to "Nessun account con questa e-mail")) {
            type(login, R.id.email_text_field, email)
            type(login, R.id.password_text_field, "Sbagliata1")
            tap(login.findViewById(R.id.enter_button))
            waitUntil { messageDialog() != null }
            assertTrue(messageDialog()!!.contains(message))
            // All dialogs are dismissed so the next round's wait sees only its own dialog.
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        }
        assertNull(shadowOf(login).nextStartedActivity)
        // After both refusals no activity started and no user is stored.
        assertNull(UserLocalDataManager.instance.findConnectedUser())
    }

    @Test
    fun translationGivesTheLoadedTextOrTheKey() {
        // A "$t(KEY)" form gives the loaded text, an unknown key gives the key itself, and plain
        // text passes through unchanged.
        assertEquals("Guarda ora", Translation.getWordTranslated("\$t(GUARDA ORA)"))
        assertEquals("CHIAVE NUOVA", Translation.getWordTranslated("\$t(CHIAVE NUOVA)"))
        assertEquals("Serie A1", Translation.getWordTranslated("Serie A1"))
    }

    @Test
    fun enterButtonLightsUpOnlyForAValidForm() {
        val login = launch(LoginActivity::class.java).get()
        val enter = login.findViewById<View>(R.id.enter_button)
        idleFor(1000)
        type(login, R.id.email_text_field, "mario.rossi@example.com")
        type(login, R.id.password_text_field, "12345")
        tap(enter)
        // With a five-character password the button stays at half alpha and a tap shows no dialog.
        assertEquals(0.5f, enter.alpha)
        assertNull(ShadowDialog.getLatestDialog())
        type(login, R.id.password_text_field, "123456")
        // Six characters make the form valid; the test waits two seconds of app time before
        // reading the alpha.
        idleFor(2000)
        assertEquals(1.0f, enter.alpha)
        type(login, R.id.email_text_field, "mario.rossi@")
        idleFor(2000)
        // An incomplete address makes the form invalid again.
        assertEquals(0.5f, enter.alpha)
    }

    @Test
    fun resetPasswordAnswersKnownAndUnknownAddresses() {
        val login = launch(LoginActivity::class.java).get()
        // The forgot link starts ResetPasswordActivity.
        tap(login.findViewById(R.id.forgot_button))
        val reset = follow(login, ResetPasswordActivity::class.java).get()
        assertTrue(texts(reset).contains("Hai dimenticato la tua password?"))

        type(reset, R.id.email_text_field, "nessuno@example.com")
        tap(reset.findViewById(R.id.enter_button))
        waitUntil { messageDialog() != null }
        // An unknown address gets the not-registered message.
        assertTrue(messageDialog()!!.contains("Indirizzo e-mail non registrato"))
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }

        type(reset, R.id.email_text_field, "giulia.bianchi@example.com")
        tap(reset.findViewById(R.id.enter_button))
        waitUntil { messageDialog() != null }
        // A known address gets the confirmation that the reset e-mail was sent.
        assertTrue(messageDialog()!!.contains("Ti abbiamo inviato un'e-mail per impostare una nuova password"))

        tap(reset.findViewById(R.id.back))
        // Back finishes the reset screen.
        assertTrue(reset.isFinishing)
    }
}
