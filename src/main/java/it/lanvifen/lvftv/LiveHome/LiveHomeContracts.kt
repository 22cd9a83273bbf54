/*
 * Declares the contracts for the live home screen. The Presenter asks the Interactor for filters,
 * and the Interactor tries the local data manager first and the remote one second. The remote
 * manager answers through LiveFilterRemoteOutputDataManager, and the Interactor passes the result
 * on through InteractorOutput to reach the View. The Router builds one LiveDayFragment per
 * SchedulePagingItem and returns them together with an Int in a Pair. showFragments takes that
 * same shape, and liveDayFragments stores it.
 */
package it.lanvifen.lvftv.LiveHome

import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.LiveDay.View.LiveDayFragment
import it.lanvifen.lvftv.Models.LiveFilterCategory
import it.lanvifen.lvftv.Models.SchedulePagingItem

object LiveHomeContracts {
    interface View : BaseContracts.View {
        fun showLiveCategories(categories: Collection<LiveFilterCategory>)
        fun showErrorLoadingCategories(string: String)
        /**
         * The Pair has the same shape that Router.createModules returns.
         */
        fun showFragments(collection: Pair<Collection<Pair<LiveDayFragment, SchedulePagingItem>>, Int>)
        fun showLoadingCategories()
    }

    interface Presenter : BaseContracts.Presenter {
        fun loadData()
        fun filterForIndex(index: Int)
        fun showSupport()
        fun showTos()
        fun showPrivacy()
        fun showCookies()
        fun showSearch()
    }

    interface Interactor : BaseContracts.Interactor {
        fun findLiveFilters()
    }
    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun foundLiveFilters(categories: Collection<LiveFilterCategory>)

    }

    /**
     * Adds nothing beyond BaseContracts.Interactor.
     */
    interface LiveLocalDataManager : BaseContracts.Interactor {
    }

    interface LiveFilterLocalDataManager : BaseContracts.Interactor {
        /**
         * A null result means nothing has been saved, which the interactor treats differently from
         * an empty collection.
         */
        fun getFilters(): Collection<LiveFilterCategory>?
        fun saveFilters(filtersCategories: Collection<LiveFilterCategory>)
    }

    interface LiveFilterRemoteDataManager : BaseContracts.Interactor {
        fun findRemoteLiveFilters()
    }

    interface LiveFilterRemoteOutputDataManager : BaseContracts.InteractorOutput {
        fun foundRemote(liveFilters: Collection<LiveFilterCategory>)
        fun errorFindingRemoteLiveEvents(error: Error)
    }

    interface Router : BaseContracts.Router {
        fun presentSupport()
        fun presentTos()
        fun presentPrivacy()
        fun presentCookies()
        /**
         * The filter may be null.
         */
        fun createModules(withFilter: LiveFilterCategory?): Pair<Collection<Pair<LiveDayFragment, SchedulePagingItem>>, Int>
        var liveDayFragments: Pair<Collection<Pair<LiveDayFragment, SchedulePagingItem>>, Int>
        fun filterLiveDay(withFilter: LiveFilterCategory?)
        fun showSearchModule()
    }
}
