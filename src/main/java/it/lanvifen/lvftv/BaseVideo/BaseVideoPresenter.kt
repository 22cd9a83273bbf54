/*
 * Presenter that forwards view requests to its interactor or router, and routes interactor results
 * to the view or router. It creates its own interactor with itself as the output, but it gets a
 * router only in onCreate, and only when the view's activityContext is an Activity. Until then,
 * every router call is skipped through its safe call. onDestroy drops the view and router and
 * clears the interactor's output, so results that arrive afterwards are ignored.
 */
package it.lanvifen.lvftv.BaseVideo

import android.app.Activity
import android.os.Bundle

import com.jalvelor.app.Models.ViewModel.ItemWidget

open class BaseVideoPresenter: BaseVideoContracts.Presenter, BaseVideoContracts.InteractorOutput, BaseVideoContracts.IAPInteractorOutput {
    var baseView: BaseVideoContracts.View? = null
    var baseRouter: BaseVideoContracts.Router? = null
    var baseInteractor: BaseVideoInteractor = BaseVideoInteractor(this)

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // baseView must be set before onCreate; otherwise act is null and no router is made, so
        // navigation silently does nothing.
        val act = baseView?.activityContext
        if (act is Activity) {
            this.baseRouter = BaseVideoRouter(act)
        }

    }

    /**
     * unregister() clears the interactor's output, so a pending remote lookup finishing after
     * destroy no longer calls back into this presenter.
     */
    override fun onDestroy() {
        baseView = null
        baseInteractor.unregister()
        baseRouter?.unregister()
        baseRouter = null
    }

    override fun foundVideo(itemWidget: ItemWidget) {
        // Success path of loadVideoInfo: the interactor has already checked that the item has an
        // id and a non-blank address.
        baseRouter?.presentPlayerFor(itemWidget)
    }

    override fun errorLoadingVideo(errorString: String) {
        // Used for failures that have no item, such as network errors or server error messages;
        // the text is shown as is.
        baseView?.showCustomDialog(errorString, null)
    }

    override fun showLogin() {

    }

    override fun errorLoadedVideo(itemWidget: ItemWidget, error: Error) {
        // Used when the item was parsed but cannot play, for example an event whose status is
        // pending; the router gets both the item and the error.
        baseRouter?.presentEmptyPlayer(itemWidget, error)
    }

    override fun loadSportInfo(itemWidget: ItemWidget) {
        baseRouter?.presentSportsPage(itemWidget)
    }

    override fun loadLeague(itemWidget: ItemWidget) {
        baseRouter?.presentLeaguePage(itemWidget)
    }

    override fun loadTeam(itemWidget: ItemWidget) {
        baseRouter?.presentTeamPage(itemWidget)
    }

    override fun loadCategoryGroup(itemWidget: ItemWidget) {
        baseRouter?.presentCategoryGroup(itemWidget)
    }

    override fun showSupport() {
        baseRouter?.presentSupport()
    }

    override fun showPrivacy() {
        baseRouter?.presentPrivacy()
    }

    override fun showCookies() {
        baseRouter?.presentCookies()
    }

    override fun showTos() {
        baseRouter?.presentTos()
    }

    override fun showHome() {
        baseRouter?.presentHome()
    }

    override fun loadVideoInfo(itemWidget: ItemWidget) {
        // Starts an asynchronous lookup; the answer comes back later through foundVideo,
        // errorLoadingVideo or errorLoadedVideo.
        baseInteractor.findVodAddress(itemWidget)
    }

    override fun setAlertForEvent(itemWidget: ItemWidget, activity: Activity) {
        baseInteractor.setAlertForEvent(itemWidget, activity)
    }

    override fun didSetAlarmForEvent(itemWidget: ItemWidget) {

    }

    override fun loadAlertError(string: String) {

    }

    override fun errorSettingAlarmForEvent(itemWidget: ItemWidget, error:String) {

    }
}
