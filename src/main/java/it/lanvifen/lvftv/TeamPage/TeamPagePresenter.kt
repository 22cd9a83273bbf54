/*
 * Runs the team page. onCreate takes the view's activity context, passes it to the interactor and
 * builds a router on it. loadData remembers the item and asks the interactor for its group, whose
 * answers come back as foundPage or refreshingPage. isLoadingData tracks a pending load and is
 * sent to the view whenever it changes. onDestroy unregisters and drops the view, interactor and
 * router, so later callbacks reach nothing.
 */
package it.lanvifen.lvftv.TeamPage

import android.app.Activity
import android.os.Bundle

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.TeamPage.Interactors.TeamPageInteractor

class TeamPagePresenter : BaseVideoPresenter(), TeamPageContracts.Presenter, TeamPageContracts.InteractorOutput {
    /**
     * Setting view also sets baseView, keeping the base presenter on the same view.
     */
    override var view: TeamPageContracts.View? = null
        set(value) {
            this.baseView = value
            field = value
        }
    /**
     * Router is mirrored into baseRouter the same way, so clearing it in onDestroy clears both.
     */
    var router: TeamPageContracts.Router? = null
        set(value) {
            this.baseRouter = value
            field = value
        }
    var interactor: TeamPageContracts.Interactor? = TeamPageInteractor(this)
    private var itemWidget: ItemWidget? = null
    /**
     * Starts true, so the view shows loading until the first foundPage arrives.
     */
    var isLoadingData = true


    override fun onCreate(bundle: Bundle?) {
        super<BaseVideoPresenter>.onCreate(bundle)
        val context = this.view?.activityContext
        // Without an Activity context, the interactor gets no context and no router is built.
        if (context is Activity) {
            this.interactor?.context = context
            this.router = TeamPageRouter(context)

        }
    }

    override fun onPause() = super<BaseVideoPresenter>.onPause()

    override fun onResume() = super<BaseVideoPresenter>.onResume()

    override fun onDestroy() {
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    override fun loadData(item: ItemWidget) {
        this.itemWidget = item
        this.interactor?.retrieveGroup(item)
    }

    override fun isLoadingData() {
        this.view?.showLoadingData(this.isLoadingData)
    }


    override fun foundPage(widgetViewModel: WidgetViewModel) {
        this.view?.showPage(widgetViewModel)
        this.isLoadingData = false
        // The page is shown before the loading state turns off.
        this.view?.showLoadingData(isLoadingData)
    }

    override fun refreshingPage() {
        this.view?.userChangedRefresh()
        this.isLoadingData = true
        this.view?.showLoadingData(this.isLoadingData)
        // Reloads the last item given to loadData; if none was given yet, nothing reloads.
        this.itemWidget?.let { loadData(it) }
    }

    override fun showSearch() {
    }

    val TAG: String = "TeamPagePresenter"
}
