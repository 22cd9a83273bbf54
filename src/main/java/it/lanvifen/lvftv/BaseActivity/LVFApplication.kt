/*
 * The application entry point stores the application context in a companion field and installs a
 * Calligraphy interceptor so that inflated text defaults to the Nunito font. It also starts
 * loading translations on a background thread. The companion also keeps a visibility flag that
 * activities set through activityResumed and activityPaused.
 */
package it.lanvifen.lvftv.BaseActivity

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.multidex.MultiDex

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

import it.lanvifen.lvftv.Commons.Translation

import org.jetbrains.anko.doAsync

class LVFApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // appContext stays null until onCreate runs, so anything that reads it earlier gets null.
        appContext = applicationContext
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/Nunito-Regular.ttf")
                        .build()
                    )
                )
                .build()
        )
        // Translation loading runs off the main thread, so onCreate returns before it finishes;
        // any exception is printed and startup goes on.
        val future = doAsync {
            try {
                Translation().loadTranslation(applicationContext);
            }
            catch (e: Exception){
                e.printStackTrace()
            }
        }
        Log.i(TAG, "future " + future)
    }

    companion object {

        private var TAG: String = "LVFApplication"
        var appContext: Context? = null
            private set

        fun activityResumed() {
            isActivityVisible = true
        }

        fun activityPaused() {
            isActivityVisible = false
        }

        var isActivityVisible: Boolean = false
            private set
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs in attachBaseContext, before onCreate, so classes in secondary dex files are
        // available by the time onCreate runs.
        MultiDex.install(this)
    }
}
