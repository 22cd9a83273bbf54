package it.lanvifen.lvftv.Splash.View

import android.os.Bundle
import android.os.Handler

import androidx.databinding.DataBindingUtil

import it.lanvifen.lvftv.BaseActivity.BaseActivity
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.Splash.Presenter.SplashPresenter
import it.lanvifen.lvftv.Splash.SplashContracts
import it.lanvifen.lvftv.databinding.ActivitySplashBinding

class SplashActivity : BaseActivity(), SplashContracts.View {

    override var presenter: SplashContracts.Presenter? = SplashPresenter()

    private val handler = Handler()
    private val showApp = Runnable { this.presenter?.showApp() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        this.presenter?.router?.activity = this
        DataBindingUtil.setContentView<ActivitySplashBinding>(this, R.layout.activity_splash)
    }

    override fun onStart() {
        super.onStart()
        // Set again on every start so the router always holds the activity that is currently
        // visible.
        this.presenter?.router?.activity = this
        // Routes after 3 seconds (3_000 ms) on this thread's looper; each onStart posts it again,
        // and onStop takes it back, so the splash routes only while it shows.
        handler.postDelayed(showApp, 3_000)
    }

    override fun onStop() {
        handler.removeCallbacks(showApp)
        super.onStop()
    }
}
