package it.lanvifen.lvftv

import android.app.Activity
import android.content.Intent

import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start command (see README): starts the stand-in server and launches the app as Android
 * does, from the manifest's launcher activity, printing each screen that follows. The normal test
 * run skips it.
 */
class StartExample : AppTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = launch(type, intent).get()
            // The screen gets the time a person would give it: three seconds, on both clocks.
            repeat(30) {
                Thread.sleep(100)
                idleFor(100)
            }
            println("== " + type.simpleName)
            texts(activity).filter { it.isNotBlank() }.forEach { println("   " + it) }
            intent = shadowOf(activity).nextStartedActivity
        }
    }
}
