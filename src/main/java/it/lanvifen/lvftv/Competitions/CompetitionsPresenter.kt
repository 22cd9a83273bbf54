/*
 * Drives the competitions screen. loadData asks the interactor for competitions, and the
 * interactor's callbacks push the page to the view and switch the loading indicator through one
 * shared isLoadingData flag. The view and router setters also copy into the base presenter's
 * fields, so base handlers use the same objects. Until onCreate runs, the interactor has no
 * context and the router is null.
 */
package it.lanvifen.lvftv.Competitions

import android.app.Activity
import android.os.Bundle
import android.util.Log

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.Competitions.Interactors.CompetitionsInteractor

class CompetitionsPresenter : BaseVideoPresenter(), CompetitionsContracts.Presenter,
        CompetitionsContracts.InteractorOutput {

    var router: CompetitionsContracts.Router? = null
        set(value) {
            this.baseRouter = value
            field = value
        }

    override var view: CompetitionsContracts.View? = null
        set(value) {
            this.baseView = value
            field = value
        }

    /**
     * Built eagerly with this presenter as its output, so results come back through
     * foundCompetitionsPage and refreshingCompetitions.
     */
    var interactor: CompetitionsContracts.Interactor? = CompetitionsInteractor(this)

    val TAG = "CompetitionsPresenter"
    private var isLoadingData: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseVideoPresenter>.onCreate(savedInstanceState)

        // If activityContext is missing or is not an Activity, the router stays null and every
        // router call here does nothing.
        val activity = view?.activityContext as? Activity
        if (activity != null) {

            this.interactor?.context = activity
            this.router = CompetitionsRouter(activity)
        }
    }

    override fun onDestroy() {
        this.view = null
        this.interactor?.unregister()
        this.interactor = null
        this.router?.unregister()
        this.router = null
    }

    override fun loadData() {
        Log.i(TAG, "loadData()")
        this.interactor?.retrieveCompetitions()
    }

    override fun loadCategoryGroup(itemWidget: ItemWidget) {
        this.router?.presentCategoryGroup(itemWidget)
    }

    override fun foundCompetitionsPage(widgetViewModel: WidgetViewModel) {
        this.view?.showCompetitionsPage(widgetViewModel)
        isLoadingData = false
        this.view?.showLoadingData(isLoadingData)
    }

    /**
     * Sets the flag to true, shows the indicator and reloads. The flag returns to false when
     * foundCompetitionsPage answers.
     */
    override fun refreshingCompetitions() {
        this.view?.userChangedRefresh()
        isLoadingData = true
        this.view?.showLoadingData(isLoadingData)
        loadData()
    }

    fun isLoading(): Boolean {
        return isLoadingData
    }

    override fun isLoadingData() {
        view?.showLoadingData(isLoadingData)
    }

    fun setLoadingData(isLoading: Boolean) {
        isLoadingData = isLoading
    }

    override fun showCategoryGroup() {
        this.router?.presentCategoryGroup(ItemWidget())
    }

}
