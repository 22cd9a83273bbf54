/*
 * Keeps one WidgetViewModel in memory. saveWidgets appends to its list and retrieveVods returns
 * that same instance, so widgets pile up across saves; cleanPage and unregister do nothing.
 */
package it.lanvifen.lvftv.Player.Interactors

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.Player.PlayerContracts

class PlayerLocalDataManager : PlayerContracts.LocalDataManager {
    private val TAG = "PlayerLocalDataManager"
    private val widgetViewModel = WidgetViewModel()


    override fun retrieveVods(): WidgetViewModel {
        return widgetViewModel
    }

    override fun saveWidgets(widgets: Collection<Widget>) {
        widgetViewModel.widgets.addAll(widgets)
    }

    override fun cleanPage() {
    }

    override fun unregister() {

    }

}
