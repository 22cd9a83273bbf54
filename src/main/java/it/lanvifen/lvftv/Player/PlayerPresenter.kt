/*
 * Presents the player module. loadData records an id and asks the interactor for it, and
 * foundVodsPage passes the page to the view and clears the loading flag. refreshingPage shows
 * loading and reloads the same id. Navigation builds a new PlayerRouter from the view's current
 * activity each time.
 */
package it.lanvifen.lvftv.Player

import android.app.Activity
import android.os.Bundle
import android.util.Log

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.Player.Interactors.PlayerInteractor

class PlayerPresenter: BaseVideoPresenter(), PlayerContracts.Presenter, PlayerContracts.InteractorOutput{

    /**
     * The setter mirrors every assignment into baseView, so the base presenter always sees the
     * same view. Setting null in onDestroy clears both.
     */
    override var view: PlayerContracts.View? = null
        set(value){
            baseView = value
            field = value
        }

    /**
     * Created with this presenter as its output, so retrieveVods results arrive in foundVodsPage.
     */
    var interactor: PlayerContracts.Interactor? = PlayerInteractor(this)
    var router: PlayerContracts.Router? = null
    var loadingData = false

    private val TAG = "PlayerPresenter"

    /**
     * Starts at 0 and is updated by every loadData call, so refreshingPage reloads the last
     * requested id.
     */
    private var itemWidgetId = 0

    override fun onCreate(savedInstanceState: Bundle?){
        // The interactor context and router are set only when activityContext is an Activity.
        // Otherwise the router stays null.
        view?.activityContext?.let { context ->
            (context as? Activity)?.let {activity ->
                interactor?.context = activity
                router = PlayerRouter(activity)
            }
        }

    }

    /**
     * The view is cleared first, so any later interactor callbacks find no view to update.
     */
    override fun onDestroy(){
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }


    override fun loadData(id: Int){

        Log.i(TAG, "loadData()")

        this.itemWidgetId = id

        interactor?.retrieveVods(id)

    }

    override fun isLoadingData() {
        Log.i(TAG, "isLoadingData(")
        view?.showLoadingData(loadingData)
    }

    override fun showSearch(){

        Log.i(TAG, "showSearch clicked")

        val activity = view?.activityContext as? Activity
        // A new router is built on each call because onDestroy unregisters and nulls the previous
        // one.
        router = PlayerRouter(activity)
        router?.showSearchModule()
    }

    override fun foundVodsPage(widgetViewModel: WidgetViewModel) {

        Log.i(TAG, "foundVodsPage " + widgetViewModel + " - view " + view)

        view?.showPage(widgetViewModel)
        loadingData = false

        view?.showLoadingData(loadingData)
    }

    /**
     * Sets the loading flag before reloading. foundVodsPage resets it to false once the page
     * arrives.
     */
    override fun refreshingPage() {
        loadingData = true

        view?.showLoadingData(loadingData)
        loadData(itemWidgetId)
    }

    override fun foundVideo(itemWidget: ItemWidget) {

        val activity = view?.activityContext as? Activity
        router = PlayerRouter(activity)
        router?.presentPlayerFor(itemWidget = itemWidget)

    }

}
