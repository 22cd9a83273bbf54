/*
 * Launches screens that no other test opens, either directly by intent or, for the video page
 * fragment, by placing it in the signed-in main activity, and checks a label in one of their list
 * rows. shownRows waits until a RecyclerView has items and turns each row into its list of texts,
 * so a check can index a row and look for a label.
 */
package it.lanvifen.lvftv

import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.CompetitionsDetailPage.View.GroupPageActivity
import it.lanvifen.lvftv.NoSubscriptionPage.View.NoSubscriptionPageActivity
import it.lanvifen.lvftv.TeamPage.View.TeamPageActivity
import it.lanvifen.lvftv.VideoPage.VideoPagePresenter
import it.lanvifen.lvftv.VideoPage.View.VideoPageFragment

import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class UnstartedScreensTest : AppTest() {

    private fun shownRows(list: RecyclerView): List<List<String>> {
        // The list's adapter may still be null or empty when the screen opens, so rows are read
        // only once at least one item exists; a missing adapter counts as zero items.
        waitUntil { list.adapter?.itemCount ?: 0 > 0 }
        return rows(list).map { texts(it) }
    }

    @Test
    fun groupPageActivityShowsItsGroup() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupPageActivity::class.java)
            .putExtra("id", 12L).putExtra("id_sport", 1L).putExtra("id_category", 4L)
        val group = launch(GroupPageActivity::class.java, intent).get()
        assertTrue(shownRows(group.findViewById(R.id.recyclerView))[1].contains("Squadre del girone A"))
    }

    @Test
    fun teamPageActivityShowsItsTeam() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TeamPageActivity::class.java).putExtra("id", 402L)
        val team = launch(TeamPageActivity::class.java, intent).get()
        assertTrue(shownRows(team.findViewById(R.id.recyclerView))[0].contains("Video della squadra"))
    }

    @Test
    fun noSubscriptionPageOpensWithoutAnActionBar() {
        val page = launch(NoSubscriptionPageActivity::class.java).get()
        assertNull(page.supportActionBar)
        assertTrue(texts(page).contains(page.getString(R.string.app_name)))
    }

    @Test
    fun videoPageShowsTheUsersOwnVideos() {
        val main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        val page = VideoPageFragment()
        page.presenter = VideoPagePresenter()
        // commitNow attaches the fragment before it returns, so requireView below finds the view,
        // and the presenter set beforehand is already in place when loadData runs.
        main.supportFragmentManager.beginTransaction().replace(R.id.main_container, page).commitNow()
        page.presenter!!.loadData()
        assertTrue(shownRows(page.requireView().findViewById(R.id.recyclerView))[0].contains("I miei video"))
    }
}
