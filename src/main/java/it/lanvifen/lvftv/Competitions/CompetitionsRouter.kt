/*
 * Moves between screens of the competitions area. The player opens as a separate activity.
 * Category group, sports, league and team pages are destinations inside the activity's
 * nav_host_fragment, and each gets the item's ids and title as a Bundle of arguments. The router
 * keeps its own activity field, which the constructor fills and unregister clears. The four
 * navigation methods need that field to be set. showSearchModule does nothing.
 */
package it.lanvifen.lvftv.Competitions

import android.app.Activity
import android.content.Intent

import androidx.navigation.Navigation

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseVideo.BaseVideoRouter
import it.lanvifen.lvftv.Player.PlayerActivity
import it.lanvifen.lvftv.R

class CompetitionsRouter : BaseVideoRouter, CompetitionsContracts.Router {


    /**
     * Redeclares the base property with a new backing field that starts at null. The base class's
     * methods read this field through the overriding getter, so the constructor must assign it or
     * every start call would be skipped.
     */
    override var activity: Activity? = null

    constructor(activity: Activity?) : super(activity) {
        this.activity = activity
    }

    override fun unregister() {
        this.activity = null
    }

    override fun showSearchModule() {

    }

    /**
     * Starts PlayerActivity with the same eight extras as the base version, again sending subtitle
     * under "category".
     */
    override fun presentPlayerFor(itemWidget: ItemWidget) {
        val playerActivityIntent = Intent(this.activity, PlayerActivity::class.java)
        playerActivityIntent.putExtra("title", itemWidget.title)
        playerActivityIntent.putExtra("date", itemWidget.date)
        playerActivityIntent.putExtra("id", itemWidget.id)
        playerActivityIntent.putExtra("category", itemWidget.subtitle)
        playerActivityIntent.putExtra("description",itemWidget.description)
        playerActivityIntent.putExtra("urlAddress", itemWidget.urlAddress)
        playerActivityIntent.putExtra("image", itemWidget.image)
        playerActivityIntent.putExtra("live", itemWidget.live)
        this.activity?.startActivity(playerActivityIntent)
    }

    override fun presentCategoryGroup(itemWidget: ItemWidget) {
        // Non-null assertion: a call after unregister throws NullPointerException, while the start
        // methods skip the call instead.
        val activity = this.activity!!
        // The NavController comes from the nav_host_fragment view, so the activity's layout must
        // contain that view hosting a navigation graph.
        val navController = Navigation.findNavController(activity.findViewById(R.id.nav_host_fragment))
        // The Intent is used only to collect extras. intent.extras turns them into the Bundle
        // passed to navigate as destination arguments.
        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)
        navController.navigate(R.id.groupPageFragment, intent.extras)
    }

    override fun presentSportsPage(itemWidget: ItemWidget) {
        val activity = this.activity!!
        val navController = Navigation.findNavController(activity.findViewById(R.id.nav_host_fragment))
        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)
        // Opens the competitions destination itself, with the same five arguments as the category
        // group.
        navController.navigate(R.id.competitionsFragment, intent.extras)
    }

    override fun presentLeaguePage(itemWidget: ItemWidget) {
        val activity = this.activity!!
        val navController = Navigation.findNavController(activity.findViewById(R.id.nav_host_fragment))
        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        // League and team pages add id_real_category, giving six arguments against five for the
        // group and sports pages.
        intent.putExtra("id_real_category", itemWidget.id_real_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)
        navController.navigate(R.id.leaguePageFragment, intent.extras)
    }

    override fun presentTeamPage(itemWidget: ItemWidget) {
        val activity = this.activity!!
        val navController = Navigation.findNavController(activity.findViewById(R.id.nav_host_fragment))
        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_real_category", itemWidget.id_real_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)
        navController.navigate(R.id.teamPageFragment, intent.extras)
    }

}
