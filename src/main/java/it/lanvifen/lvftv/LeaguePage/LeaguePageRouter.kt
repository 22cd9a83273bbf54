/*
 * Turns the league page's navigation requests into screen changes for the activity it is given.
 * Playback starts PlayerActivity with the item's fields as intent extras. The sports, league, team
 * and category-group pages are reached through the navigation controller found on
 * nav_host_fragment, which receives the item's ids and title as a bundle. unregister clears the
 * activity reference.
 */
package it.lanvifen.lvftv.LeaguePage

import android.app.Activity
import android.content.Intent

import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseVideo.BaseVideoRouter
import it.lanvifen.lvftv.Player.PlayerActivity
import it.lanvifen.lvftv.R

class LeaguePageRouter(activity: Activity) : BaseVideoRouter(activity), LeaguePageContracts.Router {

    override var activity: Activity? = activity

    /**
     * Only the activity reference is dropped; navController, which was resolved at construction,
     * is kept.
     */
    override fun unregister() {
        this.activity = null
    }

    /**
     * The subtitle is sent under the key category, so the player reads it by that name.
     */
    override fun presentPlayerFor(itemWidget: ItemWidget) {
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
     * This is resolved once at construction, so the activity's layout must already contain
     * nav_host_fragment. activity is non-null here because its initializer above runs first.
     */
    val navController: NavController = Navigation.findNavController(this.activity!!.findViewById(R.id.nav_host_fragment))

    override fun presentLoginView() {
    }

    /**
     * The empty Intent serves only to build a bundle; its extras become the destination's
     * arguments.
     */
    override fun presentSportsPage(itemWidget: ItemWidget) {
        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)
        this.navController.navigate(R.id.competitionsFragment, intent.extras)
    }

    override fun presentLeaguePage(itemWidget: ItemWidget) {
        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)
        this.navController.navigate(R.id.leaguePageFragment, intent.extras)
    }

    override fun presentTeamPage(itemWidget: ItemWidget) {
        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)
        this.navController.navigate(R.id.teamPageFragment, intent.extras)
    }

    /**
     * Unlike the other pages, the category group also carries id_real_category.
     */
    override fun presentCategoryGroup(itemWidget: ItemWidget) {
        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_real_category", itemWidget.id_real_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)
        this.navController.navigate(R.id.groupPageFragment, intent.extras)
    }

}
