/*
 * Keeps one WidgetViewModel for the life of the instance and returns that same object on every
 * retrieval, so callers see later saves and clears.
 */
package it.lanvifen.lvftv.Competitions.Interactors

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel
import it.lanvifen.lvftv.Competitions.CompetitionsContracts

class CompetitionsLocalDataManager : CompetitionsContracts.LocalDataManager {
    private val widgetViewModel = WidgetViewModel()
    private val TAG = "CompetitionsLocalDataManager"

    override fun retrieveLocalWidgets(): WidgetViewModel {
        return widgetViewModel
    }

    override fun saveWidgets(widgets: Collection<Widget>) {
        // Appends, so repeated saves build up until cleanWidgets runs.
        widgetViewModel.widgets.addAll(widgets)
    }

    override fun unregister() {
        // Niente da fare.
    }

    override fun cleanWidgets() {
        widgetViewModel.widgets.clear()
    }
}
