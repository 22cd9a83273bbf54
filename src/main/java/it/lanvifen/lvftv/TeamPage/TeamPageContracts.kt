/*
 * Defines the team page's roles. The presenter asks an interactor for the widgets of an item's
 * group. The interactor answers through InteractorOutput with a finished page or a refresh, and
 * the presenter then drives the view's page and loading display. Local and remote data managers
 * separate storing widgets from fetching them, and the remote side reports through
 * RemoteDataManagerOutput. Presenter and View extend the shared video contracts, which supply
 * their lifecycle and routing.
 */
package it.lanvifen.lvftv.TeamPage

import android.content.Context
import android.os.Bundle

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.DispatchQueue

object TeamPageContracts {

    interface Presenter : BaseVideoContracts.Presenter {

        var view: View?

        override fun onCreate(bundle: Bundle?) {
            // These lifecycle defaults only call the BaseVideoContracts versions, so implementers
            // need not override them.
            super.onCreate(bundle)
        }

        override fun onPause() {
            super.onPause()
        }

        override fun onResume() {
            super.onResume()
        }

        fun isLoadingData()

        fun loadData(itemWidget: ItemWidget)

        fun showSearch()
    }

    interface View : BaseVideoContracts.View {
        fun showPage(widgetViewModel: WidgetViewModel)
        fun showLoadingData(isLoading: Boolean)
        /**
         * Called before a refresh reloads, so the view can react to the change.
         */
        fun userChangedRefresh()

    }

    interface Interactor : BaseContracts.Interactor {

        var context: Context?

        fun retrieveGroup(itemWidget: ItemWidget)
    }

    interface LocalDataManager : BaseContracts.Interactor {
        fun cleanWidgets()
        fun saveWidgets(widgets: Collection<Widget>)
        fun retrieveLocalWidgets(): WidgetViewModel

    }

    interface RemoteDataManager : BaseContracts.Interactor {
        /**
         * The dispatch queue may be null.
         */
        fun findWidgets(dispatch: DispatchQueue?, itemWidget: ItemWidget)
    }

    interface RemoteDataManagerOutput : BaseContracts.InteractorOutput {
        fun foundWidgets(widgets: Collection<Widget>)
    }

    interface Router : BaseVideoContracts.Router {
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {

        fun refreshingPage()
        fun foundPage(widgetViewModel: WidgetViewModel)
    }
}
