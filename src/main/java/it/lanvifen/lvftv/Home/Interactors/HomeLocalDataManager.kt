/*
 * Keeps the home widgets in memory in a single WidgetViewModel: saves replace its list, cleans
 * empty it, and reads return that same object.
 */
package it.lanvifen.lvftv.Home.Interactors

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.Home.HomeContracts

class HomeLocalDataManager: HomeContracts.LocalDataManager {

    override fun unregister() {

    }

    private val widgetViewModel = WidgetViewModel()
    private val TAG = "HomeLocalDataManager"

    /**
     * Callers get the live object, so a later clear reaches them too.
     */
    override fun retrieveLocalHomeWidgets(): WidgetViewModel {
        return widgetViewModel
    }

    override fun saveHomeWidgets(widgets: Collection<Widget>) {
        // Replaces what is stored, so loads that overlap leave one page, not two.
        widgetViewModel.widgets.clear()
        widgetViewModel.widgets.addAll(widgets)
    }

    override fun cleanHome() {
        widgetViewModel.widgets.clear()

    }
}
