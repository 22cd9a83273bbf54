/*
 * Shows the no-subscription screen. Creating the activity also creates its presenter, which
 * creates its router, and onCreate then hands the activity down that chain before inflating the
 * bound layout.
 */
package it.lanvifen.lvftv.NoSubscriptionPage.View

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import it.lanvifen.lvftv.BaseActivity.BaseActivity
import it.lanvifen.lvftv.NoSubscriptionPage.NoSubscriptionPageContracts
import it.lanvifen.lvftv.NoSubscriptionPage.Presenter.NoSubscriptionPagePresenter
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.databinding.ActivityNoSubscriptionBinding

class NoSubscriptionPageActivity : BaseActivity() , NoSubscriptionPageContracts.View {
    /**
     * Created when the activity instance is constructed, so the presenter and its router already
     * exist when onCreate runs.
     */
    override var presenter: NoSubscriptionPageContracts.Presenter? = NoSubscriptionPagePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        // The safe calls make this do nothing if the presenter or router is null. Otherwise the
        // router can act on this activity from here on.
        presenter?.router?.activity = this

        DataBindingUtil.setContentView<ActivityNoSubscriptionBinding>(this, R.layout.activity_no_subscription)


    }
}
