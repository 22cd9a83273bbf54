/*
 * Drives the competitions tab of the signed-in Main screen through its navigation graph, from the
 * list of groups to group, league and team pages and the player. openCompetitions signs in,
 * switches the bottom navigation to the competitions item and returns the rows of the first page.
 * page() digs out the fragment the nav host shows, page(destination) waits until that fragment is
 * the wanted destination with a filled list, and card picks a titled card out of a row. Tests move
 * on by tapping cards, so each step waits on page(destination) before reading the next page.
 */
package it.lanvifen.lvftv

import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser

import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Commons.ObservableCenter
import it.lanvifen.lvftv.Competitions.View.NavigationFragment
import it.lanvifen.lvftv.Login.Interactors.UserLocalDataManager
import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity
import it.lanvifen.lvftv.Models.User

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CompetitionsTest : AppTest() {

    /**
     * Set only by openCompetitions; page() and card read it, so they must run after it or the
     * lateinit read throws.
     */
    private lateinit var main: MainActivity

    private fun openCompetitions(): List<View> {
        main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        // Setting selectedItemId runs the bottom navigation's listener as a tap would; the 100 ms
        // idle lets the fragment switch happen before the nav host is looked up.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_competition
        idleFor(100)
        return page(R.id.competitionsFragment)
    }

    /**
     * Three levels: the single NavigationFragment in main, its NavHostFragment under
     * nav_host_fragment, and that host's primary navigation fragment, which is the page on screen;
     * single() fails if the tab is absent or doubled, and !! fails before a page is shown.
     */
    private fun page(): Fragment =
        (main.supportFragmentManager.fragments.filterIsInstance<NavigationFragment>().single()
            .childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /** The rows of the page the nav host shows, once it is the given destination and loaded. */
    private fun page(destination: Int): List<View> {
        val navController = Navigation.findNavController(main.findViewById(R.id.nav_host_fragment))
        // Both checks are needed: the destination id can already be the new one while its fragment
        // has no view, and reading then would find the old page's list.
        waitUntil { navController.currentDestination?.id == destination && page().view != null }
        val list = page().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A list with no adapter or zero items is not yet loaded; the elvis binds before the
        // comparison, so this reads (count ?: 0) > 0.
        waitUntil { list.adapter?.itemCount ?: 0 > 0 }
        return rows(list)
    }

    /** The card of the given title inside the row. */
    private fun card(row: View, title: String): View {
        // Row types keep their inner list under different ids; the first of the three that is a
        // RecyclerView in this row is used, and first() throws if none is.
        val inner = row.findViewById<RecyclerView>(listOf(R.id.videos_recycler, R.id.recyclerView, R.id.hilights_recycler_view)
            .first { row.findViewById<View>(it) is RecyclerView })
        // single() fails when no card or more than one card in the row shows the title, so titles
        // must be unique within a row.
        return rows(inner).single { texts(it).contains(title) }
    }

    @Test
    fun groupsShowUnderTheirHeadingOnceAfterTheUserChanges() {
        val rows = openCompetitions()
        assertEquals(listOf("Gironi", "Girone A", "Girone B"), texts(rows.single()))
        val list = page().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val shown = list.adapter
        // Another user is stored and the change notification posted, so the page rebuilds its list
        // with a new adapter.
        UserLocalDataManager.instance.saveLocalUser(User(JsonParser.parseString("""{"id": 43, "first_name": "Giulia"}""").asJsonObject))
        ObservableCenter.postNotification(main, NotificationType.UserStatusChanged, null)
        // Waits on a new adapter instance, since the count stays the same before and after.
        waitUntil { list.adapter !== shown }
        // Still exactly one row with the same texts: the groups are not added a second time next
        // to the old ones.
        assertEquals(listOf(listOf("Gironi", "Girone A", "Girone B")), rows(list).map { texts(it) })
    }

    @Test
    fun groupLeagueAndTeamPagesLoadTheirOwnPages() {
        val competitions = openCompetitions()
        tap(card(competitions[0], "Girone A"))
        val group = page(R.id.groupPageFragment)
        // On a group page, row 0 holds the league card and row 1 the group's teams.
        assertEquals(listOf("Campionato", "Serie A1"), texts(group[0]))
        assertTrue(texts(group[1]).containsAll(listOf("Squadre del girone A", "Volley Bergamo")))

        tap(card(group[0], "Serie A1"))
        val league = page(R.id.leaguePageFragment)
        assertTrue(texts(league[1]).containsAll(listOf("Gironi", "Girone A", "Girone B")))

        // On a league page the teams are in row 2.
        tap(card(league[2], "Volley Bergamo"))
        val team = page(R.id.teamPageFragment)
        assertTrue(texts(team[1]).containsAll(listOf("Video della squadra", "Highlights Bergamo - Firenze")))
    }

    @Test
    fun backReturnsToTheCompetitionsListAndTheLogoOpensMain() {
        tap(card(openCompetitions()[0], "Girone B"))
        assertTrue(texts(page(R.id.groupPageFragment)[0]).contains("Scandicci Volley"))
        tap(page().requireView().findViewById(R.id.appBarLogo))
        // nextStartedActivity removes the intent it returns, so later checks on main see only
        // activities started after the logo tap.
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        tap(page().requireView().findViewById(R.id.back))
        assertEquals(listOf("Gironi", "Girone A", "Girone B"), texts(page(R.id.competitionsFragment).single()))
    }

    @Test
    fun aVideoOnAGroupPageOpensThePlayer() {
        tap(card(openCompetitions()[0], "Girone A"))
        tap(card(page(R.id.groupPageFragment)[2], "Bergamo - Conegliano"))
        // The test polls for the player start instead of idling a fixed time.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        // The stream address reaches the player as the urlAddress extra.
        assertEquals("https://media-cdn.example/hls/101/master.m3u8", shadowOf(main).nextStartedActivity.getStringExtra("urlAddress"))
    }
}
