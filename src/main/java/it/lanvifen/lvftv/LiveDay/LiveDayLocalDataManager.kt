/*
 * Holds a single in-memory WidgetViewModel as the live-event cache. Every lookup returns that same
 * instance whatever the filter, so the interactor's check flag on it marks freshness for the
 * active filter only.
 */
package it.lanvifen.lvftv.LiveDay

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel
import it.lanvifen.lvftv.Models.LiveFilterCategory

class LiveDayLocalDataManager: LiveDayContracts.LocalDataManager {
    private val TAG = "LiveDayLocalDataManager"
    private val widgetViewModel: WidgetViewModel

    init {
        this.widgetViewModel = WidgetViewModel()
    }

    override fun unregister() { }

    override fun retrieveLocalWidgets(filter: LiveFilterCategory?): WidgetViewModel {
        return widgetViewModel
    }

    /**
     * Replaces the cached widgets as a whole and leaves the check flag untouched.
     */
    override fun saveWidgets(widgets: Collection<Widget>) {
        widgetViewModel.widgets.clear()
        widgetViewModel.widgets.addAll(widgets)
    }

    override fun clearEvents() {
        widgetViewModel.widgets.clear()
        // Cleared events are no longer checked, so the next lookup fetches them again.
        widgetViewModel.check = false
    }
}
