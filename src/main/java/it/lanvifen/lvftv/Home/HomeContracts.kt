/*
 * Declares the contracts of the Home module's layers: view, presenter, interactor, router and the
 * local and remote data managers. Data requests go from the presenter to the interactor. Results
 * come back through InteractorOutput, and the presenter passes them to the view. RemoteDataManager
 * reports its widgets through RemoteDataManagerOutput.
 */
package it.lanvifen.lvftv.Home

import android.content.Context
import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel
import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.DispatchQueue

object HomeContracts {

    interface View : BaseVideoContracts.View {
        fun showLoadingData(isLoading: Boolean)
        fun showHomePage(widgetViewModel: WidgetViewModel)
        fun userChangedRefresh()

    }

    interface Presenter : BaseVideoContracts.Presenter {
        var view: HomeContracts.View?
        fun loadData()
        fun showSearch()
        fun refreshHome()
        fun isLoadingData()
    }

    interface Interactor : BaseContracts.Interactor {
        /**
         * HomePresenter sets this in its onCreate, using the view's Activity.
         */
        var context: Context?
        fun retrieveHome()
        fun refreshHomeInteractor()
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun foundHomePage(widgetViewModel: WidgetViewModel)
        fun refreshingHome()
    }

    interface Router : BaseVideoContracts.Router {
        fun showSearchModule()
    }

    /**
     * Keeps home widgets locally: it reads them back as a WidgetViewModel, saves a collection and
     * clears them.
     */
    interface LocalDataManager : BaseContracts.Interactor {
        fun retrieveLocalHomeWidgets(): WidgetViewModel
        fun saveHomeWidgets(widgets: Collection<Widget>)
        fun cleanHome()
    }

    interface RemoteDataManager : BaseContracts.Interactor {
        /**
         * The dispatch queue is nullable.
         */
        fun findHomeWidgets(dispatch: DispatchQueue?)
    }

    interface RemoteDataManagerOutput : BaseContracts.InteractorOutput {
        fun foundHomeWidgets(widgets: Collection<Widget>)
    }

}
