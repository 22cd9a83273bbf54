/*
 * Navigates away from the group page. Category, sports, league and team requests become
 * NavController navigations to the matching fragment destination, carrying the item's ids and
 * title as arguments. A playable item instead starts PlayerActivity with its details as extras.
 * Every route depends on the Activity passed in, which unregister clears.
 */
package it.lanvifen.lvftv.CompetitionsDetailPage

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.navigation.Navigation

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseVideo.BaseVideoRouter
import it.lanvifen.lvftv.Player.PlayerActivity
import it.lanvifen.lvftv.R

class GroupPageRouter(activity: Activity) : BaseVideoRouter(activity), GroupPageContracts.Router {

    /**
     * Held until unregister sets it to null. The fragment navigations assert that it is non-null,
     * so they throw if called after unregister.
     */
    override var activity: Activity?

    init {
        this.activity = activity
    }

    override fun unregister() {
        activity = null
    }

    override fun presentCategoryGroup(itemWidget: ItemWidget) {
        // The NavController is looked up from the nav_host_fragment view in this activity's
        // layout, so the layout must contain that id.
        val view = activity!!.findViewById<View>(R.id.nav_host_fragment)
        val navigation = Navigation.findNavController(view)

        // The Intent only collects the extras; intent.extras hands them to navigate as the
        // destination's argument Bundle.
        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)
        navigation.navigate(R.id.groupPageFragment, intent.extras)
    }

    /**
     * Sends the same arguments as presentCategoryGroup, but to the competitions destination.
     */
    override fun presentSportsPage(itemWidget: ItemWidget) {
        val view = activity!!.findViewById<View>(R.id.nav_host_fragment)
        val navigation = Navigation.findNavController(view)

        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)
        navigation.navigate(R.id.competitionsFragment, intent.extras)
    }

    /**
     * Unlike the category and sports routes, this also passes id_real_category.
     */
    override fun presentLeaguePage(itemWidget: ItemWidget) {
        val view = activity!!.findViewById<View>(R.id.nav_host_fragment)
        val navigation = Navigation.findNavController(view)

        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_real_category", itemWidget.id_real_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)
        navigation.navigate(R.id.leaguePageFragment, intent.extras)
    }

    /**
     * Starts a separate activity through an explicit Intent instead of navigating; the item's
     * subtitle travels under the key "category".
     */
    override fun presentPlayerFor(itemWidget: ItemWidget) {
        val intent = Intent(activity, PlayerActivity::class.java)
        intent.putExtra("title", itemWidget.title)
        intent.putExtra("date", itemWidget.date)
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("category", itemWidget.subtitle)
        intent.putExtra("description", itemWidget.description)
        intent.putExtra("urlAddress", itemWidget.urlAddress)
        intent.putExtra("image", itemWidget.image)
        intent.putExtra("live", itemWidget.live)
        activity?.startActivity(intent)
    }

    /**
     * Sends the same keys as presentLeaguePage, but to the team page destination.
     */
    override fun presentTeamPage(itemWidget: ItemWidget) {
        val view = activity!!.findViewById<View>(R.id.nav_host_fragment)
        val navigation = Navigation.findNavController(view)

        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_real_category", itemWidget.id_real_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)
        navigation.navigate(R.id.teamPageFragment, intent.extras)
    }

    override fun presentLoginView() {

    }
}
