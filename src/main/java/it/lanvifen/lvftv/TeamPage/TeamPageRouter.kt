/*
 * Moves from a team page item to other screens. It either starts the player activity with the
 * item's fields as intent extras, or navigates to a team, group or competitions destination in the
 * graph hosted by the activity's nav_host_fragment. The three navigation methods build the same
 * bundle of ids and title and differ only in their destination. The activity is held until
 * unregister clears it. After that the player launch starts nothing, and the navigation methods
 * must not be called, since they assert that activity is non-null.
 */
package it.lanvifen.lvftv.TeamPage

import android.app.Activity
import android.content.Intent

import androidx.navigation.Navigation

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseVideo.BaseVideoRouter
import it.lanvifen.lvftv.Player.PlayerActivity
import it.lanvifen.lvftv.R

class TeamPageRouter(activity: Activity) : BaseVideoRouter(activity), TeamPageContracts.Router {
    override var activity: Activity? = activity

    /**
     * Dropping the activity releases it once the presenter is destroyed.
     */
    override fun unregister() {
        this.activity = null
    }

    override fun presentLoginView() {
    }

    override fun presentPlayerFor(itemWidget: ItemWidget) {

        val intent = Intent(activity, PlayerActivity::class.java)
        // The player reads these string keys back; the item's subtitle travels under the key
        // category.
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

    override fun presentTeamPage(itemWidget: ItemWidget) {

        //navigation
        val navController = Navigation.findNavController(this.activity!!.findViewById(R.id.nav_host_fragment))

        // The blank Intent only gathers extras into a Bundle for navigate.
        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)

        // The target destination reads id, id_sport, id_category, id_team and title from its
        // arguments.
        navController.navigate(R.id.teamPageFragment, intent.extras)

    }

    override fun presentCategoryGroup(itemWidget: ItemWidget) {

        //navigation
        val navController = Navigation.findNavController(this.activity!!.findViewById(R.id.nav_host_fragment))

        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)

        // Same bundle as presentTeamPage, sent to the group page destination instead.
        navController.navigate(R.id.groupPageFragment, intent.extras)

    }

    override fun presentSportsPage(itemWidget: ItemWidget) {

        //navigation
        val navController = Navigation.findNavController(this.activity!!.findViewById(R.id.nav_host_fragment))

        val intent = Intent()
        intent.putExtra("id", itemWidget.id)
        intent.putExtra("id_sport", itemWidget.id_sport)
        intent.putExtra("id_category", itemWidget.id_category)
        intent.putExtra("id_team", itemWidget.id_team)
        intent.putExtra("title", itemWidget.title)

        // Same bundle again, sent to the competitions destination.
        navController.navigate(R.id.competitionsFragment, intent.extras)

    }
}
