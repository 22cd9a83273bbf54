/*
 * Declares the contracts for the empty-player screen. The presenter drives the view and asks the
 * interactor for content by id. The interactor takes widgets from a remote manager, keeps them in
 * a local manager, and reports a finished page back through InteractorOutput.
 * RemoteDataManagerOutput carries the raw widgets from the remote side to the interactor.
 */
package it.lanvifen.lvftv.EmptyPlayer

import android.content.Context

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.DispatchQueue

object EmptyPlayerContracts {

    interface View : BaseVideoContracts.View {
        fun showPage(widgetViewModel: WidgetViewModel)
        fun showLoadingData(isLoading: Boolean)
    }

    interface Presenter : BaseVideoContracts.Presenter {
        var view: EmptyPlayerContracts.View?
        fun loadData(id: Int)
        fun showSearch()
        /**
         * Returns nothing; the implementation pushes its current loading flag to the view instead.
         */
        fun isLoadingData()
    }

    interface Interactor : BaseContracts.Interactor {
        var context: Context?
        fun retrieveVods(id: Int)
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun foundVodsPage(widgetViewModel: WidgetViewModel)
        fun refreshingPage()
    }

    interface Router : BaseVideoContracts.Router {
        fun showSearchModule()
    }

    interface LocalDataManager : BaseContracts.Interactor {
        fun retrieveVods(): WidgetViewModel
        fun saveWidgets(widgets: Collection<Widget>)
        fun cleanPage()
    }

    interface RemoteDataManager : BaseContracts.Interactor {
        /**
         * The dispatch queue lets the caller learn when the asynchronous lookup has completed.
         */
        fun findVods(dispatch: DispatchQueue?, id: Int)
    }

    interface RemoteDataManagerOutput : BaseContracts.InteractorOutput {
        fun foundWidgets(widgets: Collection<Widget>)
    }
}
