/*
 * Coordinates the league page: loadData stores the requested item and forwards it to the
 * interactor, which answers with foundPage or refreshingPage. An isLoadingData flag starts true,
 * is cleared when a page arrives and is set again on refresh, and each change is pushed to the
 * view. onCreate must run after view is set, since it reads the view's activity to give the
 * interactor its context and to build the router. onDestroy unregisters and drops the view,
 * interactor and router.
 */
package it.lanvifen.lvftv.LeaguePage

import android.app.Activity
import android.os.Bundle

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.LeaguePage.Interactor.LeaguePageInteractor

class LeaguePagePresenter : BaseVideoPresenter(), LeaguePageContracts.Presenter, LeaguePageContracts.InteractorOutput {

    val TAG = "LeaguePagePresenter"

    var router: LeaguePageContracts.Router? = null
        set(value) {
            baseRouter = value
            field = value
        }

    /**
     * The setter also assigns baseView, so the base presenter works with the same view.
     */
    override var view: LeaguePageContracts.View? = null
        set(value) {
            baseView = value
            field = value
        }

    override fun onCreate(bundle: Bundle?) {
        super<BaseVideoPresenter>.onCreate(bundle)
        val activity = this.view?.activityContext
        if (activity is Activity) {
            this.interactor?.context = activity
            this.router = LeaguePageRouter(activity)
        }
    }

    override fun onDestroy() {
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    var interactor: LeaguePageContracts.Interactor? = LeaguePageInteractor(this)

    override fun loadData(item: ItemWidget) {
        this.itemWidget = item
        this.interactor?.retrievePage(item)
    }

    var isLoadingData = true

    override fun isLoadingData() {
        this.view?.showLoadingData(this.isLoadingData)
    }

    override fun showSearch() {
    }

    override fun foundPage(widgetViewModel: WidgetViewModel) {
        this.view?.showPage(widgetViewModel)
        this.isLoadingData = false
        this.view?.showLoadingData(this.isLoadingData)
    }

    var itemWidget: ItemWidget? = null

    override fun refreshingPage() {
        this.view?.userChangedRefresh()
        this.isLoadingData = true
        this.view?.showLoadingData(this.isLoadingData)
        // Needs a prior loadData call, because the stored item is dereferenced with !! here.
        this.loadData(this.itemWidget!!)
    }
}
