/*
 * Presents a page of video widgets and routes to search or to the player. loadData remembers the
 * id and asks the interactor for content. The interactor answers through foundVodsPage, which
 * shows the page and clears the loading flag. refreshingPage sets the flag again and reloads the
 * remembered id.
 */
package it.lanvifen.lvftv.EmptyPlayer

import android.app.Activity
import android.os.Bundle

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.EmptyPlayer.Interactors.EmptyPlayerInteractor

class EmptyPlayerPresenter : BaseVideoPresenter(), EmptyPlayerContracts.Presenter, EmptyPlayerContracts.InteractorOutput {

    override var view: EmptyPlayerContracts.View? = null
        set(value) {
            // Mirrors the view into baseView so the base presenter works with the same view,
            // including when it is cleared to null.
            baseView = value
            field = value
        }
    var router: EmptyPlayerContracts.Router? = null
    var interactor: EmptyPlayerContracts.Interactor? = EmptyPlayerInteractor(this)
    /**
     * Starts true so a view that asks through isLoadingData before the first page arrives shows
     * the loading state.
     */
    var loadingData: Boolean = true
    private var itemWidgetId = 0
    private val TAG = "EmptyPlayerPresenter"

    override fun onCreate(bundle: Bundle?) {
        // Without an Activity context onCreate returns early, leaving the interactor without a
        // context and the router unset.
        val context: Activity = view?.activityContext as? Activity ?: return
        interactor?.context = context
        router = EmptyPlayerRouter(context)
    }

    override fun onDestroy() {
        view = null
        // The interactor's unregister clears its output, so results that arrive later are not
        // forwarded to this presenter.
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }


    //***** INTERACTOR OUTPUT

    override fun foundVodsPage(widgetViewModel: WidgetViewModel) {
        view?.showPage(widgetViewModel)
        loadingData = false;
        view?.showLoadingData(loadingData)
    }

    override fun refreshingPage() {
        loadingData = true;
        view?.showLoadingData(loadingData)
        loadData(itemWidgetId)
    }

    override fun loadData(id: Int) {
        this.itemWidgetId = id;
        interactor?.retrieveVods(id)
    }

    override fun isLoadingData() {
        view?.showLoadingData(loadingData)
    }

    override fun showSearch() {
        val context: Activity? = view?.activityContext as? Activity
        // A fresh router is built from the current Activity on each navigation instead of reusing
        // the one made in onCreate.
        router = EmptyPlayerRouter(context)
        router?.showSearchModule()
    }

    override fun foundVideo(itemWidget: ItemWidget) {
        super.foundVideo(itemWidget)
        val context: Activity? = view?.activityContext as? Activity
        router = EmptyPlayerRouter(context)
        router?.presentPlayerFor(itemWidget)

    }

}
