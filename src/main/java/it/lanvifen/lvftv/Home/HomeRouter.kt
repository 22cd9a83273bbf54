/*
 * Handles navigation out of the home screen. presentPlayerFor copies an item's fields into the
 * extras of an intent for PlayerActivity, using the same keys that EmptyPlayerActivity reads back.
 * unregister drops the activity reference when the presenter is destroyed.
 */
package it.lanvifen.lvftv.Home

import android.app.Activity
import android.content.Intent
import com.jalvelor.app.Models.ViewModel.ItemWidget
import it.lanvifen.lvftv.BaseVideo.BaseVideoRouter
import it.lanvifen.lvftv.Player.PlayerActivity

class HomeRouter(activity: Activity) : BaseVideoRouter(activity), HomeContracts.Router {

    private val TAG = "HomeRouter"

    override var activity: Activity? = activity

    override fun unregister() {
        this.activity = null
    }

    override fun presentLoginView() {
    }

    override fun showSearchModule() {
    }

    override fun presentPlayerFor(itemWidget: ItemWidget) {
        val intent = Intent(activity, PlayerActivity::class.java)
        intent.putExtra("title", itemWidget.title)
        intent.putExtra("date", itemWidget.date);
        intent.putExtra("id", itemWidget.id);
        // The item's subtitle goes under the "category" key.
        intent.putExtra("category", itemWidget.subtitle);
        intent.putExtra("description", itemWidget.description);
        intent.putExtra("urlAddress", itemWidget.urlAddress);
        intent.putExtra("image", itemWidget.image);
        // Sent as a boolean; a reader that finds no key falls back to false.
        intent.putExtra("live", itemWidget.live)

        activity?.startActivity(intent)
    }

}
