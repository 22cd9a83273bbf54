/*
 * Defines the player module's roles. The view shows a WidgetViewModel page and a loading flag, and
 * the presenter drives loading through an interactor. The interactor reports back through
 * InteractorOutput, and data managers store widgets or fetch them remotely.
 */
package it.lanvifen.lvftv.Player

import android.content.Context

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseActivity.BaseContracts
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.DispatchQueue

object PlayerContracts{

    interface View: BaseVideoContracts.View{

        fun showPage(widgetViewModel: WidgetViewModel)

        fun showLoadingData(isLoading: Boolean)

    }

    interface Presenter: BaseVideoContracts.Presenter{

        var view: PlayerContracts.View?

        fun loadData(id: Int)

        /**
         * Returns nothing. In PlayerPresenter it pushes the current loading flag to the view
         * instead.
         */
        fun isLoadingData()

        fun showSearch()

    }

    interface LocalDataManager: BaseContracts.Interactor{
        fun saveWidgets(widgets: Collection<Widget>)

        fun retrieveVods(): WidgetViewModel

        fun cleanPage()
    }

    interface RemoteDataManager: BaseContracts.Interactor{

        /**
         * Reports its results through RemoteDataManagerOutput.foundWidgets rather than a return
         * value. The dispatch queue is nullable.
         */
        fun findVods(dispatch: DispatchQueue?, id: Int)

    }

    interface RemoteDataManagerOutput: BaseContracts.InteractorOutput{
        fun foundWidgets(widgets: Collection<Widget>)
    }

    interface Router: BaseVideoContracts.Router{
        fun showSearchModule()
    }

    interface Interactor: BaseContracts.Interactor{
        var context: Context?

        fun retrieveVods(id: Int)
    }

    /**
     * Implemented by PlayerPresenter. foundVodsPage delivers a finished page, and refreshingPage
     * asks the presenter to reload the last requested id.
     */
    interface InteractorOutput: BaseContracts.InteractorOutput{

        fun foundVodsPage(widgetViewModel: WidgetViewModel)

        fun refreshingPage()
    }

}
