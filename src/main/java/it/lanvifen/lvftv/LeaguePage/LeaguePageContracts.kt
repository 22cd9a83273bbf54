/*
 * Declares the interfaces that wire the league page together. The presenter drives the view and
 * asks the interactor for a page, and the interactor reports back through InteractorOutput. Local
 * and remote data managers supply widgets, with the remote one answering through
 * RemoteDataManagerOutput.
 */
package it.lanvifen.lvftv.LeaguePage

import android.content.Context
import android.os.Bundle

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.DispatchQueue

object LeaguePageContracts {

    interface View : BaseVideoContracts.View {
        fun showPage(widgetViewModel: WidgetViewModel)
        fun showLoadingData(loadingData: Boolean)
        fun userChangedRefresh()
    }

    interface Presenter : BaseVideoContracts.Presenter {
        var view: LeaguePageContracts.View?
        fun loadData(itemWidget: ItemWidget)
        /**
         * Despite its name it returns nothing; the presenter implements it by pushing its current
         * loading flag to the view.
         */
        fun isLoadingData()
        fun showSearch()
    }

    interface Interactor : BaseContracts.Interactor {
        fun retrievePage(itemWidget: ItemWidget)
        var context: Context?
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun foundPage(widgetViewModel: WidgetViewModel)
        /**
         * Signals that the page must be fetched again; the presenter answers by showing the
         * loading state and calling loadData with the item it stored last.
         */
        fun refreshingPage()
    }

    interface LocalDataManager : BaseContracts.Interactor {
        fun retrieveLocalWidgets(): WidgetViewModel
        fun saveWidgets(widgets: Collection<Widget>)
        fun cleanWidgets()
    }

    interface RemoteDataManager : BaseContracts.Interactor {
        fun findWidgets(dispatch: DispatchQueue?, itemWidget: ItemWidget)
    }

    interface RemoteDataManagerOutput : BaseContracts.InteractorOutput {
        fun foundWidgets(widgets: Collection<Widget>)
    }

    interface Router : BaseVideoContracts.Router

}
