/*
 * Declares the contracts that tie the group page together: the View, the Presenter, the
 * Interactor, the local and remote widget data managers, and the Router. The presenter calls the
 * Interactor's retrieveGroup. Results come back through InteractorOutput, and the presenter pushes
 * them to the View. Remote widget lookups report through RemoteDataManagerOutput.foundWidgets, and
 * LocalDataManager saves, returns and clears widgets locally.
 */
package it.lanvifen.lvftv.CompetitionsDetailPage

import android.content.Context

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.DispatchQueue

object GroupPageContracts {

    interface View : BaseVideoContracts.View {
        fun showGroupPage(widgetViewModel: WidgetViewModel)
        fun showLoadingData(isLoading: Boolean)
        fun userChangedRefresh()
    }

    interface Presenter : BaseVideoContracts.Presenter {
        var view: GroupPageContracts.View?
        fun loadData(itemWidget: ItemWidget)
        fun isLoadingData()
        fun showSearch()
    }

    interface LocalDataManager : BaseContracts.Interactor {
        fun retrieveLocalWidgets() : WidgetViewModel
        fun saveWidgets(widgets: Collection<Widget>)
        fun cleanWidgets()
    }

    interface RemoteDataManager : BaseContracts.Interactor {
        fun findWidgets(dispatch: DispatchQueue?, itemWidget: ItemWidget)
    }

    interface RemoteDataManagerOutput : BaseContracts.InteractorOutput {
        fun foundWidgets(widgets: Collection<Widget>)
    }

    interface Interactor : BaseContracts.Interactor {
        var context: Context?
        fun retrieveGroup(itemWidget: ItemWidget)
    }

    interface Router : BaseVideoContracts.Router

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun foundGroupPage(widgetViewModel: WidgetViewModel)
        /**
         * Signals that a refresh has started; the presenter responds by showing the loading state
         * and reloading the last item.
         */
        fun refreshingGroupPage()
    }

}
