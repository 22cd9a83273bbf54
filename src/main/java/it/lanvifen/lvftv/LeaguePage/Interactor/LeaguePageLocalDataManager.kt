/*
 * Keeps the page's widgets in a single WidgetViewModel that lives as long as this manager. Saves
 * append to its widgets list, clean empties it, and retrieve returns that same instance.
 */
package it.lanvifen.lvftv.LeaguePage.Interactor

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.LeaguePage.LeaguePageContracts

class LeaguePageLocalDataManager: LeaguePageContracts.LocalDataManager {
    private val TAG = "LeaguePageLocalDataManager"

    private val widgetViewModel = WidgetViewModel()

    override fun retrieveLocalWidgets():WidgetViewModel { return widgetViewModel }

    override fun saveWidgets(widgets: Collection<Widget>) {
        widgetViewModel.widgets.addAll(widgets)
    }

    override fun cleanWidgets() {
        widgetViewModel.widgets.clear()
    }

    override fun unregister() {

    }
}
