/*
 * Keeps one WidgetViewModel for its whole lifetime: saving appends to its widget list, cleaning
 * empties that list, and retrieving returns that same object.
 */
package it.lanvifen.lvftv.TeamPage.Interactors

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.TeamPage.TeamPageContracts

class TeamPageLocalDataManager : TeamPageContracts.LocalDataManager {
    override fun unregister() {

    }

    override fun cleanWidgets() {
        widgetViewModel.widgets.clear();
    }

    override fun retrieveLocalWidgets(): WidgetViewModel {
        return widgetViewModel
    }

    /**
     * Earlier entries are kept, so two saves with no clean between them leave both batches in the
     * list.
     */
    override fun saveWidgets(widgets: Collection<Widget>) {
        widgetViewModel.widgets.addAll(widgets);
    }

    private val widgetViewModel = WidgetViewModel();

    val TAG: String = "TeamPageLocalDataManager"
}
