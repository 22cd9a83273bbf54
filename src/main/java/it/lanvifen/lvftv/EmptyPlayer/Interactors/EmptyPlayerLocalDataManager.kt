/*
 * Holds one WidgetViewModel for its own lifetime. saveWidgets appends to that model's widget list,
 * and retrieveVods returns the same instance.
 */
package it.lanvifen.lvftv.EmptyPlayer.Interactors

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.EmptyPlayer.EmptyPlayerContracts

class EmptyPlayerLocalDataManager : EmptyPlayerContracts.LocalDataManager {

    private val widgetViewModel = WidgetViewModel()
    private  val TAG = "EmptyPlayerLocalDataManager"


    override fun retrieveVods(): WidgetViewModel {
        return widgetViewModel
    }

    override fun saveWidgets(widgets: Collection<Widget>) {
        // Appends without clearing, so widgets from every save stay in the page.
        widgetViewModel.widgets.addAll(widgets)
    }

    override fun cleanPage() { }

    override fun unregister() { }


}
