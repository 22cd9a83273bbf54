/*
 * Connects the live-day view to its interactor: view actions become interactor requests that carry
 * the stored date and filter, and interactor callbacks are forwarded to the view. The interactor
 * is created at construction with this presenter as its output. The router needs the view's
 * activity and is built only in onCreate, so the view should be set before onCreate.
 */
package it.lanvifen.lvftv.LiveDay

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.jalvelor.app.Models.ViewModel.WidgetViewModel
import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.Models.LiveFilterCategory
import java.util.Date

open class LiveDayPresenter(date: Date) : BaseVideoPresenter(), LiveDayContracts.Presenter, LiveDayContracts.InteractorOutput {


    /**
     * Mirrors the view into the base presenter's baseView so that shared behaviour sees the same
     * view.
     */
    override var view: LiveDayContracts.View? = null
        set(view) {
            baseView = view
            field = view
        }

    var interactor: LiveDayContracts.Interactor? = null
    var router: LiveDayContracts.Router? = null
        set(router) {
            baseRouter = router
            field = router
        }

    val TAG = "LiveDayPresenter"
    override var liveFilterCategory: LiveFilterCategory? = null
    var date: Date

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseVideoPresenter>.onCreate(savedInstanceState)

        val activity = this.view?.activityContext as? Activity
        if (activity != null) {
            this.router = LiveDayRouter(activity)
        }
    }

    /**
     * Unregistering the interactor drops its output and its user-status observer, so replies that
     * arrive afterwards reach no presenter.
     */
    override fun onDestroy() {
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    init {
        interactor = LiveDayInteractor(this)
        this.date = date
    }

    override fun loadEvents() {
        this.interactor?.findLiveEvents(this.date, liveFilterCategory)
    }

    /**
     * Replacing the filter and reloading lets the interactor compare it with its active filter and
     * fetch again when they differ.
     */
    override fun filter(forLiveFilterCategory: LiveFilterCategory?) {
        Log.i(TAG, "filter " + "forLiveFilterCategory = " + forLiveFilterCategory)
        this.liveFilterCategory = forLiveFilterCategory
        Log.i(TAG, "filter " + liveFilterCategory)
        this.loadEvents()
    }

    override fun clickedDate() {
    }

    override fun foundWidgetViewModel(widgetViewModel: WidgetViewModel) {
        this.view?.showLoadedWidgetViewModel(widgetViewModel)
    }

    override fun showLoadingState() {
        this.view?.showLoadingState()
    }

    override fun errorFindingLiveEvents(error: Error?) {
        this.view?.showLoadingError(error!!.localizedMessage)
    }

    override fun refreshingEvents() {
    }
}
