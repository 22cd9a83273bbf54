/*
 * Drives the home screen between its view, interactor and router. onCreate gives the interactor a
 * context and builds the router from the view's Activity. loadData asks the interactor for the
 * home page, and foundHomePage shows it and turns off the loading state. A refresh shows loading
 * again and reloads 400 ms later.
 */
package it.lanvifen.lvftv.Home

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import com.jalvelor.app.Models.ViewModel.WidgetViewModel
import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.Home.Interactors.HomeInteractor

class HomePresenter: BaseVideoPresenter(), HomeContracts.Presenter, HomeContracts.InteractorOutput {

    val TAG = "HomePresenter"

    var router: HomeContracts.Router? = null
        set(value) {
            baseRouter = value
            field = value
        }

    /**
     * Built eagerly with this presenter as its output; its context stays null until onCreate finds
     * an Activity.
     */
    var interactor: HomeContracts.Interactor? = HomeInteractor(this)

    override var view: HomeContracts.View? = null
        set(value) {
            baseView = value
            field = value
        }

    /**
     * Starts true, so an isLoadingData call before the first page arrives shows progress.
     */
    var loadingData = true

    override fun onCreate(bundle: Bundle?) {
        super<BaseVideoPresenter>.onCreate(bundle)
        (view?.activityContext as? Activity)?.let {
            this.interactor?.context = it
            this.router = HomeRouter(it)
        }
    }

    override fun onDestroy() {
        // The view is cleared first, so later callbacks reach no view.
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    override fun loadData() {
        this.interactor?.retrieveHome()
    }

    override fun showSearch() {
        this.router?.showSearchModule()
    }

    override fun refreshHome() {
        this.interactor?.refreshHomeInteractor()
    }

    /**
     * The page is shown first and only then is the loading state turned off.
     */
    override fun foundHomePage(widgetViewModel: WidgetViewModel) {
        view?.showHomePage(widgetViewModel)
        loadingData = false
        view?.showLoadingData(loadingData)

    }

    override fun refreshingHome() {
        this.view?.userChangedRefresh()
        loadingData = true
        view?.showLoadingData(loadingData)
        // Handler() uses the current thread's looper. After onDestroy, the delayed loadData does
        // nothing because the interactor is null.
        Handler().postDelayed({
            this.loadData()
        }, 400)
    }

    override fun isLoadingData() {
        view?.showLoadingData(loadingData)
    }

}
