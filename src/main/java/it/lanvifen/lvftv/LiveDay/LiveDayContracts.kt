/*
 * Declares the interfaces that split the live-day screen into layers: a presenter drives an
 * interactor, which reads a local widget cache and asks a remote data manager for widgets when the
 * cache is not usable. Remote results come back through RemoteDataManagerOutput. The interactor
 * then reports loading, results, errors and refreshes through InteractorOutput, which the
 * presenter forwards to the view.
 */
package it.lanvifen.lvftv.LiveDay

import android.content.Context
import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel
import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Models.LiveFilterCategory
import java.util.Date

object LiveDayContracts {
    interface View : BaseVideoContracts.View {
        fun showLoadingState()
        fun showLoadedWidgetViewModel(widgetViewModel: WidgetViewModel)
        fun showLoadingError(error: String)
    }

    interface Presenter : BaseVideoContracts.Presenter {
        var liveFilterCategory: LiveFilterCategory?
        var view: LiveDayContracts.View?
        fun loadEvents()
        fun filter(forLiveFilterCategory: LiveFilterCategory?)
        fun clickedDate()
    }

    interface Router : BaseVideoContracts.Router

    interface LocalDataManager : BaseContracts.Interactor {
        fun retrieveLocalWidgets(filter: LiveFilterCategory?): WidgetViewModel
        fun saveWidgets(widgets: Collection<Widget>)
        fun clearEvents()
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun showLoadingState()
        fun foundWidgetViewModel(widgetViewModel: WidgetViewModel)
        fun errorFindingLiveEvents(error: Error?)
        fun refreshingEvents()
    }

    interface Interactor : BaseContracts.Interactor {
        var context: Context?

        fun findLiveEvents(date: Date, filter: LiveFilterCategory?)
    }

    /**
     * Results arrive later through RemoteDataManagerOutput rather than as a return value, so the
     * caller must already be that output when it calls findWidgets.
     */
    interface RemoteDataManager : BaseContracts.Interactor {
        fun findWidgets(date: Date, filter:LiveFilterCategory?)
    }

    interface RemoteDataManagerOutput : BaseContracts.Interactor {
        fun foundWidgets(widgets: Collection<Widget>)
        fun errorFindingLiveEvents(error: Error?)
    }
}
