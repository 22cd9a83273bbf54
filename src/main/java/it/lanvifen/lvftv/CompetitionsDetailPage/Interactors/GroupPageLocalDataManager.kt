/*
 * Keeps fetched widgets in one WidgetViewModel for the life of the manager. saveWidgets appends,
 * cleanWidgets empties it, and retrieveLocalWidgets returns that same instance rather than a copy.
 */
package it.lanvifen.lvftv.CompetitionsDetailPage.Interactors

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.CompetitionsDetailPage.GroupPageContracts

class GroupPageLocalDataManager : GroupPageContracts.LocalDataManager {

    private val TAG = "GroupPageLocalDataManager"
    private val widgetViewModel = WidgetViewModel()


    /**
     **************************************************************************************************************************************************************************
     ************************************************************** LocalDataManager **************************************************************************************************************************************************************************
     */

    override fun retrieveLocalWidgets() : WidgetViewModel {
        return widgetViewModel
    }

    override fun saveWidgets(widgets: Collection<Widget>) {
        // Duplicates are not dropped. A second batch saved before a clean is added to the first.
        widgetViewModel.widgets.addAll(widgets)
    }

    override fun cleanWidgets() {
        widgetViewModel.widgets.clear()
    }

    /**
     * There is nothing to release here.
     */
    override fun unregister() {

    }
}
