/*
 * Declares the interfaces that split the video page into view, presenter, interactor, router, and
 * local and remote data managers, each extending the base or base-video contracts. Requests travel
 * as Unit-returning calls, and results come back through the Output interfaces.
 * RemoteDataManagerOutput receives raw widgets, while InteractorOutput receives an assembled
 * WidgetViewModel.
 */
package it.lanvifen.lvftv.VideoPage

import android.content.Context

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.DispatchQueue

 object VideoPageContracts {

    interface View : BaseVideoContracts.View {
        fun userChangedRefresh()
        fun showLoadingData(isLoading: Boolean)
        fun showVideoPage(widgetViewModel: WidgetViewModel)
    }

    interface Presenter : BaseVideoContracts.Presenter {
        var view : View?

        fun loadData()
        /**
         * Returns nothing; VideoPagePresenter implements it by pushing its current flag to the
         * view.
         */
        fun isLoadingData()
        fun showSearch()
    }

    interface Interactor : BaseContracts.Interactor {
        var context: Context?

        fun retrieveVideoPage()
    }

    interface InteractorOutput : BaseContracts.InteractorOutput {
        fun foundVideoPage(widgetViewModel: WidgetViewModel)

        fun refreshingPage()
    }

    interface  Router: BaseVideoContracts.Router {
        fun showSearchModule()
    }

    /**
     * Extends BaseContracts.Interactor, as the remote manager does.
     */
    interface LocalDataManager : BaseContracts.Interactor {
        fun saveVideoWidgets(widgets: Collection<Widget>)
        fun cleanVideo()
        fun retrieveLocalVideoWidgets(): WidgetViewModel
    }

    interface RemoteDataManager : BaseContracts.Interactor {
        /**
         * The result does not come back as a return value but through
         * RemoteDataManagerOutput.foundVideoWidgets.
         */
        fun findVideoWidgets(dispatch: DispatchQueue?)
    }

    interface RemoteDataManagerOutput : BaseContracts.InteractorOutput {
        fun foundVideoWidgets(widgets: Collection<Widget>)
    }
}
