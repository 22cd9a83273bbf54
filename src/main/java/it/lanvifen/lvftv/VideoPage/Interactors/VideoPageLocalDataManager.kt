/*
 * Holds one widget model for the video page. Each save appends to its list, clean empties it, and
 * retrieve hands back that same instance, so later saves show up in a model already returned.
 */
package it.lanvifen.lvftv.VideoPage.Interactors

import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.VideoPage.VideoPageContracts

class VideoPageLocalDataManager : VideoPageContracts.LocalDataManager {

    private val TAG = "VideoPageLocalDataManager"
    private val widgetViewModel = WidgetViewModel()

    override fun retrieveLocalVideoWidgets(): WidgetViewModel {
        return widgetViewModel
    }

    /**
     * Appends without checking for duplicates, so callers clear the list before reloading.
     */
    override fun saveVideoWidgets(widgets: Collection<Widget>) {
        widgetViewModel.widgets.addAll(widgets)
    }

    override fun cleanVideo() {
        widgetViewModel.widgets.clear()
    }

    override fun unregister() {

    }
}
