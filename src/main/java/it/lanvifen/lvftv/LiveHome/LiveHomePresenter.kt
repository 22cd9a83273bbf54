/*
 * Presenter of the live home screen, linking the view to an interactor and a router. loadData asks
 * the interactor for filter categories; the interactor answers through foundLiveFilters, which
 * stores them, shows them and asks the router for the day pages. Those pages are built with the
 * first category, or with no filter when none came back. filterForIndex reads the stored list, so
 * it only works after that callback. onCreate builds the router once the view offers an Activity,
 * and onDestroy clears view, interactor and router so later calls do nothing.
 */
package it.lanvifen.lvftv.LiveHome

import android.app.Activity
import android.os.Bundle
import android.util.Log
import it.lanvifen.lvftv.LiveDay.View.LiveDayFragment
import it.lanvifen.lvftv.Models.LiveFilterCategory
import it.lanvifen.lvftv.Models.SchedulePagingItem

class LiveHomePresenter(var view: LiveHomeContracts.View?): LiveHomeContracts.Presenter, LiveHomeContracts.InteractorOutput {

    var router: LiveHomeContracts.Router? = null
    var filters: Collection<LiveFilterCategory> = ArrayList()
    var interactor: LiveHomeContracts.Interactor? = LiveHomeInteractor(this)
    val TAG: String = "LiveHomePresenter"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = view?.activityContext as? Activity
        // With no Activity the router stays null, and every routing call below silently does
        // nothing.
        if (activity != null && router == null) {
            router = LiveHomeRouter(activity)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    // from UI
    override fun loadData(){
        interactor?.findLiveFilters()
    }

    override fun onDestroy() {
        this.view = null
        interactor?.unregister()
        interactor = null
        router?.unregister()
        router = null
    }

    override fun filterForIndex(index: Int) {
        // The index points into the list stored by foundLiveFilters; an empty list or an index out
        // of range makes elementAt throw.
        router?.filterLiveDay(filters.elementAt(index))
    }

    // Interactor Output
    override fun foundLiveFilters(categories: Collection<LiveFilterCategory>) {
        Log.i(TAG, "foundLiveFilters $categories")
        filters = categories
        view?.showLiveCategories(categories)

        var fragments: Pair<Collection<Pair<LiveDayFragment, SchedulePagingItem>>, Int>?
        if (filters.isEmpty()) {
            view?.run {
                fragments = router?.createModules(null)
                showFragments(fragments!!)
            }
        } else {
            view?.run {
                fragments = router?.createModules(filters.elementAt(0))
                showFragments(fragments!!)
            }
        }
    }

    override fun showSearch() {
        router?.showSearchModule()
    }

    override fun showSupport() {
        router?.presentSupport()
    }

    override fun showPrivacy() {
        router?.presentPrivacy()
    }

    override fun showCookies() {
        router?.presentCookies()
    }

    override fun showTos() {
        router?.presentTos()
    }

}
