/*
 * Declares the roles of the competitions screen and how they talk. The presenter asks the
 * interactor for data, and the interactor answers through InteractorOutput. The remote and local
 * data managers fetch, save, read back and clear widget lists, and the remote one replies through
 * RemoteDataManagerOutput. The router adds a search entry to the shared video navigation.
 */
package it.lanvifen.lvftv.Competitions

import android.content.Context

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.DispatchQueue

object CompetitionsContracts {

    interface View : BaseVideoContracts.View {

        fun showLoadingData(isLoading: Boolean)

        fun showCompetitionsPage(widgetViewModel: WidgetViewModel)

        fun userChangedRefresh()
    }

    interface Interactor : BaseContracts.Interactor {

        /**
         * Set by the presenter in onCreate from the view's activity. It stays null when that
         * context is not an Activity.
         */
        var context: Context?

        fun retrieveCompetitions()
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun foundCompetitionsPage(widgetViewModel: WidgetViewModel)

        fun refreshingCompetitions()
    }

    interface LocalDataManager : BaseContracts.Interactor {
        fun saveWidgets(widgets: Collection<Widget>)

        fun retrieveLocalWidgets(): WidgetViewModel

        fun cleanWidgets()
    }

    interface RemoteDataManager : BaseContracts.Interactor {
        fun findWidgets(dispatch: DispatchQueue?)
    }

    interface RemoteDataManagerOutput : BaseContracts.InteractorOutput {
        fun foundWidgets(widgets: Collection<Widget>)
    }

    interface Presenter : BaseVideoContracts.Presenter {

        var view: View?

        fun loadData()

        fun isLoadingData()

        fun showCategoryGroup()

    }

    interface Router :BaseVideoContracts.Router {
        fun showSearchModule()
    }

}
