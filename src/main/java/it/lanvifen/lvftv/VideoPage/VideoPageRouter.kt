/*
 * Routes navigation from the video page. presentPlayerFor starts PlayerActivity and passes the
 * chosen item's fields as intent extras. The router holds the Activity it was built with until
 * unregister clears it.
 */
package it.lanvifen.lvftv.VideoPage

import android.app.Activity
import android.content.Intent

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseVideo.BaseVideoRouter
import it.lanvifen.lvftv.Player.PlayerActivity

class VideoPageRouter : BaseVideoRouter, VideoPageContracts.Router {
    override var activity : Activity?
    constructor(activity: Activity) : super(activity) {
        // Stored in this class's own overriding property as well as being passed to the base
        // constructor.
        this.activity = activity
    }

    /**
     * After this call, presentPlayerFor throws NullPointerException at activity!!.
     */
    override fun unregister() { this.activity = null }

    override fun presentLoginView() {
    }

    override fun presentSportsPage(itemWidget: ItemWidget) {
    }

    override fun presentLeaguePage(itemWidget: ItemWidget) {
    }

    override fun presentTeamPage(itemWidget: ItemWidget) {
    }

    override fun presentCategoryGroup(itemWidget: ItemWidget) {
    }

    override fun showSearchModule() {
    }

    override fun presentSupport() {
    }

    override fun presentPrivacy() {
    }

    override fun presentPlayerFor(itemWidget: ItemWidget) {
        val intentPlayer = Intent(activity!!, PlayerActivity::class.java).apply {
            // PlayerActivity must read these extras under the same string keys. The item's
            // subtitle is sent under the key category.
            putExtra("title", itemWidget.title)
            putExtra("date", itemWidget.date)
            putExtra("id", itemWidget.id)
            putExtra("category", itemWidget.subtitle)
            putExtra("description", itemWidget.description)
            putExtra("urlAddress", itemWidget.urlAddress)
            putExtra("image", itemWidget.image)
            putExtra("live", itemWidget.live)
        }
        activity?.startActivity(intentPlayer)
    }
}
