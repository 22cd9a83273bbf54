/*
 * Navigates away from the player screen. Each present method finishes the current activity and
 * then starts the target activity, copying the ItemWidget fields into intent extras. unregister
 * drops the activity reference.
 */
package it.lanvifen.lvftv.Player

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.EmptyPlayer.EmptyPlayerContracts
import it.lanvifen.lvftv.EmptyPlayer.View.EmptyPlayerActivity
import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity

/**
 * Implements both the player and the EmptyPlayer router contracts, so one class serves both
 * screens.
 */
class PlayerRouter(activity: Activity?): PlayerContracts.Router, EmptyPlayerContracts.Router{


    override var activity: Activity? = activity

    override fun unregister() {
        this.activity = null
    }

    /**
     * Only logs. No intent is started here.
     */
    override fun showSearchModule() {

        Log.i("PlayerRouter", "click showSearchModule intent")

    }

    override fun presentSportsPage(itemWidget: ItemWidget) {
    }

    override fun presentLeaguePage(itemWidget: ItemWidget) {
    }

    override fun presentTeamPage(itemWidget: ItemWidget) {
    }

    override fun presentLoginView() {
    }

    override fun presentCookies() {
    }

    override fun presentPrivacy() {
    }

    override fun presentTos() {
    }

    override fun presentSupport() {
    }

    override fun presentCategoryGroup(itemWidget: ItemWidget) {
    }

    /**
     * Calling finish first only marks the activity as finishing, so it can still start
     * MainActivity right after.
     */
    override fun presentHome() {

        this.activity?.finish()

        val intent = Intent(this.activity, MainActivity::class.java)
        activity?.startActivity(intent)
    }

    override fun presentPlayerFor(itemWidget: ItemWidget) {

        Log.i("PlayerRouter", "presentPlayerFor " + itemWidget)

        this.activity?.finish()

        // The widget's subtitle travels under the "category" key. The other fields keep their own
        // names as keys.
        val intent = Intent(this.activity, PlayerActivity::class.java)

        intent.putExtra("title", itemWidget.title)
        intent.putExtra("date", itemWidget.date)
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("category", itemWidget.subtitle)
        intent.putExtra("description", itemWidget.description)
        intent.putExtra("urlAddress", itemWidget.urlAddress)
        intent.putExtra("image", itemWidget.image)
        intent.putExtra("live", itemWidget.live)

        this.activity?.startActivity(intent)

    }

    /**
     * Uses the same extras as presentPlayerFor and adds the error's message under "errorTitle".
     */
    override fun presentEmptyPlayer(itemWidget: ItemWidget, error: Error) {

        Log.i("PlayerRouter", "presentEmptyPlayer " + itemWidget)

        this.activity?.finish()

        val intent = Intent(this.activity, EmptyPlayerActivity::class.java)

        intent.putExtra("title", itemWidget.title)
        intent.putExtra("date", itemWidget.date)
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("category", itemWidget.subtitle)
        intent.putExtra("description", itemWidget.description)
        intent.putExtra("urlAddress", itemWidget.urlAddress)
        intent.putExtra("image", itemWidget.image)
        intent.putExtra("live", itemWidget.live)

        // localizedMessage can be null, in which case the extra is stored as null.
        intent.putExtra("errorTitle", error.localizedMessage)

        this.activity?.startActivity(intent)
    }

}
