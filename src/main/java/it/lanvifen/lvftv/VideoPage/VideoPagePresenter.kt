/*
 * Drives the video page's loading flow. loadData asks the interactor for the page, foundVideoPage
 * hands the result to the view and clears the loading flag, and refreshingPage notifies the view,
 * sets the flag and reloads. The view and router setters also store their values in the base
 * presenter's baseView and baseRouter, so both references stay in step.
 */
package it.lanvifen.lvftv.VideoPage

import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.Home.HomeContracts
import it.lanvifen.lvftv.VideoPage.Interactors.VideoPageInteractor

class VideoPagePresenter : BaseVideoPresenter(), VideoPageContracts.Presenter, VideoPageContracts.InteractorOutput {
    val TAG: String = "VideoPagePresenter"
    override var view: VideoPageContracts.View? = null
        set(value) {
            baseView = value
            field = value
        }

    var router: HomeContracts.Router? = null
        set(value) {
            baseRouter = value
            field = value
        }

    /**
     * Created eagerly, with this presenter passed to its constructor.
     */
    var interactor: VideoPageContracts.Interactor? = VideoPageInteractor(this)

    /**
     * Starts true, so a view that asks through isLoadingData before any page arrives is shown as
     * loading.
     */
    private var isLoadingData : Boolean = true

    var loadingData: Boolean
        get() = isLoadingData
        set(value) {
            this.isLoadingData = value
        }

    override fun foundVideoPage(widgetViewModel: WidgetViewModel) {
        view?.showVideoPage(widgetViewModel)

        // The page is shown before the flag clears, so the view receives content first and then a
        // false loading state.
        isLoadingData = false
        view?.showLoadingData(isLoadingData)
    }

    override fun showSearch() {

    }

    override fun loadData() {
        interactor?.retrieveVideoPage()
    }

    override fun isLoadingData() {
        view?.showLoadingData(isLoadingData)
    }

    override fun refreshingPage() {
        view?.userChangedRefresh()

        // The flag is set and shown before loadData, so the view stays in the loading state until
        // foundVideoPage clears it.
        isLoadingData = true
        view?.showLoadingData(isLoadingData)
        loadData()
    }


}
