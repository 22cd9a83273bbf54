/*
 * Presents a group page. It forwards the requested item to the interactor, then receives results
 * through its own InteractorOutput callbacks and updates the view with the page and a loading
 * indicator. The isLoadingData flag is shared by those callbacks: it is set false when a page
 * arrives and true when a refresh starts. onCreate has to run with an Activity-backed view,
 * because only then does it create the router and hand the interactor its context.
 */
package it.lanvifen.lvftv.CompetitionsDetailPage

import android.app.Activity
import android.os.Bundle

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.CompetitionsDetailPage.Interactors.GroupPageInteractor

class GroupPagePresenter : BaseVideoPresenter(), GroupPageContracts.Presenter, GroupPageContracts.InteractorOutput {

    /**
     * Also stored as baseView, so the base presenter works with the same view.
     */
    override var view: GroupPageContracts.View? = null
        set(value) {
            super.baseView = value
            field = value
        }
    var router: GroupPageContracts.Router? = null
        set(value) {
            super.baseRouter = value
            field = value
        }
    var interactor: GroupPageContracts.Interactor? = GroupPageInteractor(this)

    /**
     * Starts true, so calling isLoadingData() before any result arrives reports loading.
     */
    private var isLoadingData = true
    // Public access to the loading flag; isLoadingData() is already the Presenter callback
    var loadingData: Boolean
        get() = isLoadingData
        set(value) { isLoadingData = value }

    private var itemWidget: ItemWidget? = null
    val TAG = "GroupPagePresenter"

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseVideoPresenter>.onCreate(savedInstanceState)
        val context = view?.activityContext
        if (context is Activity) {
            interactor?.context = context
            router = GroupPageRouter(context)
        }
    }

    override fun onDestroy() {
        view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun loadData(item: ItemWidget) {
        itemWidget = item
        interactor?.retrieveGroup(item)
    }

    override fun isLoadingData() {
        view?.showLoadingData(isLoadingData)
    }

    override fun showSearch() {

    }

    override fun foundGroupPage(widgetViewModel: WidgetViewModel) {
        view?.showGroupPage(widgetViewModel)

        isLoadingData = false
        view?.showLoadingData(isLoadingData)
    }

    override fun refreshingGroupPage() {
        view?.userChangedRefresh()

        isLoadingData = true
        view?.showLoadingData(isLoadingData)

        // Reloads the item last passed to loadData. If loadData has never run, the non-null
        // assertion throws.
        loadData(itemWidget!!)
    }

}
