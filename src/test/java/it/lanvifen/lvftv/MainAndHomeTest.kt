/*
 * Covers the Main screen after sign-in: the bottom navigation and its tab fragments, the Home page
 * built from widgets, reloads that succeed or fail, observer registration and the settings and
 * rating dialogs. shown finds the attached fragment in main_container, so tests read whichever tab
 * is on screen, and homeList waits until that fragment's list has an adapter. Some tests call the
 * refresh listener, presenter or rater directly or read private fields by reflection instead of
 * making gestures. Row positions used below follow the fixed order of widgets the server sends for
 * Home.
 */
package it.lanvifen.lvftv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.jalvelor.app.Models.ViewModel.Widget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.Account.View.AccountFragment
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.NotificationType
import it.lanvifen.lvftv.Competitions.View.NavigationFragment
import it.lanvifen.lvftv.Home.View.HomeFragment
import it.lanvifen.lvftv.LiveHome.View.LiveHomeFragment
import it.lanvifen.lvftv.MainBottomNavigationModule.AppRater
import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity
import it.lanvifen.lvftv.UXClasses.Layout.Header.HeaderCell
import it.lanvifen.lvftv.UXClasses.Layout.Header.HeadersCell
import it.lanvifen.lvftv.UXClasses.Layout.Hilights.HilightsCell
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.UXClasses.Layout.Tab.TabCarousel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.net.ServerSocket

class MainAndHomeTest : AppTest() {

    /**
     * Fragments of other tabs may still be in the manager detached; single() needs exactly one
     * attached fragment in the container.
     */
    private fun shown(main: MainActivity): Fragment =
        main.supportFragmentManager.fragments.single { it.id == R.id.main_container && !it.isDetached }

    private fun homeList(main: MainActivity): RecyclerView {
        val list = shown(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Tests that reload keep this first adapter and wait for a different instance.
        waitUntil { list.adapter != null }
        return list
    }

    @Test
    fun eachTabShowsItsScreenAndTheChoiceSurvivesRecreation() {
        val controller = signIn("mario.rossi@example.com", "Pallavolo1")
        val nav = controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Menu titles, in order.
        assertEquals(listOf("Home", "Live", "Competizioni", "Account"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title })
        assertTrue(shown(controller.get()) is HomeFragment)
        // Each item is paired with the exact fragment class it must show; a subclass would fail
        // the equality below.
        for ((item, type) in listOf(R.id.action_schedule to LiveHomeFragment::class.java,
                R.id.action_competition to NavigationFragment::class.java, R.id.action_account to AccountFragment::class.java)) {
            nav.selectedItemId = item
            idleFor(100)
            assertEquals(type, shown(controller.get()).javaClass)
        }
        // Android destroys the activity and builds it again from its saved state.
        val saved = Bundle()
        // State is saved before pause, stop and destroy, and setup(saved) hands the same bundle to
        // the new activity, which must restore the account tab.
        controller.saveInstanceState(saved).pause().stop().destroy()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup(saved).get()
        assertEquals(R.id.action_account, again.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        assertTrue(shown(again) is AccountFragment)
    }

    @Test
    fun homeShowsEveryWidgetTypeOfThePage() {
        val main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        val rows = rows(homeList(main))
        // Thirteen rows by view class name, in page order, so renaming a cell class fails this
        // test.
        assertEquals(listOf("SlidersCell", "HeadersCell", "HilightsCell", "CirclesCell", "LongCardsCell", "EventsCell",
            "CardsCarouselCell", "ContentPlayerCell", "TabCarousel", "CirclesCell", "HilightsCell", "HilightsCell", "HilightsCell"),
            rows.map { it.javaClass.simpleName })
        assertTrue(texts(rows[0]).containsAll(listOf("Bergamo - Conegliano", "Guarda ora")))
        assertTrue(texts(rows[1]).containsAll(listOf("Serie A1", "Serie A2")))
        assertTrue(texts(rows[5]).containsAll(listOf("Prossimi eventi", "Scandicci - Novara")))
        // An event row ends with " - " and the league name.
        assertTrue(texts(rows[5]).any { it.endsWith(" - Serie A1") })
        assertTrue(texts(rows[7]).containsAll(listOf("Bergamo - Conegliano", "Serie A1", "Diretta della 12a giornata")))
        assertTrue(texts(rows[8]).containsAll(listOf("Per campionato", "Serie A1", "Serie A2", "Bergamo - Conegliano")))
        assertTrue(texts(rows[9]).containsAll(listOf("Gironi", "Girone B")))
        assertTrue(texts(rows[12]).containsAll(listOf("In programma", "Brescia - Messina")))
        // The circles scroll sideways.
        assertEquals(RecyclerView.HORIZONTAL, (rows[3].findViewById<RecyclerView>(R.id.videos_recycler).layoutManager as LinearLayoutManager).orientation)
    }

    @Test
    fun aRowGivenAnotherWidgetShowsThatWidget() {
        val main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        val rows = rows(homeList(main))
        // Wraps one widget object in an array for createWidgetsArrayFromJson; single() fails if it
        // yields none or several.
        fun widget(json: String) = Widget.createWidgetsArrayFromJson(JsonParser.parseString("[$json]").asJsonArray).single()
        // Rows hidden for a widget without items show the next widget that has some.
        val headers = rows[1] as HeadersCell
        val headersShown = headers.type
        // A widget with an empty items list hides the row.
        headers.type = widget("""{"widget": "Header", "items": []}""")
        assertEquals(View.GONE, headers.visibility)
        // Putting back the widget the row showed must make it visible again; highlights get the
        // same empty-then-restored change before the check.
        headers.type = headersShown
        val highlights = rows[2] as HilightsCell
        val highlightsShown = highlights.type
        highlights.type = widget("""{"widget": "HighlightCarousel", "items": []}""")
        highlights.type = highlightsShown
        // All four views, rows and their inner lists, must be visible after the restore.
        assertEquals(List(4) { View.VISIBLE }, listOf(headers, headers.findViewById<View>(R.id.recyclerView), highlights,
            highlights.findViewById<View>(R.id.hilights_recycler_view)).map { it.visibility })
        // A header card given an item without a logo drops the logo it showed.
        val header = main.layoutInflater.inflate(R.layout.header_cell_view, homeList(main), false).findViewById<HeaderCell>(R.id.header_cell)
        header.layoutWithItemWidget(widget("""{"widget": "Header", "items": [{"id": "1", "image": "https://img.example/a1.png"}]}""").items!!.single())
        header.layoutWithItemWidget(widget("""{"widget": "Header", "items": [{"id": "2"}]}""").items!!.single())
        // After an item with an image and then one without, the logo is gone rather than still
        // showing the first image.
        assertEquals(View.GONE, header.headerLogo.visibility)
        // A player row without items is laid out empty.
        val adapter = LayoutAdapter(WidgetViewModel().apply { widgets.add(widget("""{"widget": "ContentPlayerCarousel", "items": []}""")) },
            (shown(main) as HomeFragment).presenter as BaseVideoContracts.Presenter)
        // The adapter's create and bind are run for its only row; the test passes if neither
        // throws.
        adapter.bindViewHolder(adapter.createViewHolder(homeList(main), adapter.getItemViewType(0)), 0)
        // A tab row on its second tab, given a row of one tab or of none, shows what it has.
        val tabs = rows[8] as TabCarousel
        // Tapping the second tab cell makes tab 1 the selected tab.
        tap(rows(tabs.findViewById(R.id.tabRecyclerView))[1])
        assertEquals(1, tabs.adapter.selectedTab)
        tabs.type = widget("""{"widget": "Tab", "widgets": [{"heading": "Solo", "items": [{"id": "101", "title": "Bergamo - Conegliano"}]}]}""")
        // A widget with one tab resets the selection to 0, so it never points past the tabs.
        assertEquals(0, tabs.adapter.selectedTab)
        assertEquals(1, tabs.adapter.itemCount)
        tabs.type = widget("""{"widget": "Tab", "widgets": []}""")
        // With no tabs the adapter has no items.
        assertEquals(0, tabs.adapter.itemCount)
    }

    @Test
    fun pullingDownReloadsThePage() {
        val main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        val list = homeList(main)
        val shownBefore = list.adapter
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        // The spinner is set on and the private mListener called in place of a pull gesture.
        swipe.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The reload replaces the adapter; the idle second lets it finish.
        waitUntil { list.adapter !== shownBefore }
        idleFor(1000)
        assertFalse(swipe.isRefreshing)
        // Still 13 rows and one item decoration: a reload must not add a second decoration on top
        // of the first.
        assertEquals(13, list.adapter!!.itemCount)
        assertEquals(1, list.itemDecorationCount)
    }

    @Test
    fun aReloadThatFailsEndsLoading() {
        val main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        val list = homeList(main)
        val shownBefore = list.adapter
        // Kept so the finally block can put the server address back.
        val api = System.getProperty("lvftv.api")
        // Nothing listens on a port just freed: the request fails.
        System.setProperty("lvftv.api", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        try {
            (shown(main) as HomeFragment).presenter!!.refreshHome()
            waitUntil { list.adapter !== shownBefore }
        } finally {
            // Restored even if the wait throws, so settle() and later tests reach the server
            // again.
            System.setProperty("lvftv.api", api)
        }
        // A failed reload leaves an empty adapter and the list still shown.
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(list.isShown)
    }

    @Test
    fun showingTheTabsAgainAddsNoObserverAndClosingMainLeavesNone() {
        val controller = signIn("mario.rossi@example.com", "Pallavolo1")
        val nav = controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val tabs = listOf(R.id.action_schedule, R.id.action_competition, R.id.action_account, R.id.action_home)
        // Visits every tab, ending on Home, with 500 ms of app time each.
        fun tour() = tabs.forEach {
            nav.selectedItemId = it
            idleFor(500)
        }
        tour()
        // Counts per notification type after the first tour; a second tour must add no receiver of
        // any type.
        val counts = NotificationType.values().map { observers(it) }
        tour()
        assertEquals(counts, NotificationType.values().map { observers(it) })
        controller.pause().stop().destroy()
        // After destroy every notification type has zero receivers left.
        assertEquals(NotificationType.values().map { 0 }, NotificationType.values().map { observers(it) })
    }

    @Test
    fun settingsMenuOpensTheLegalPages() {
        val main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        val home = shown(main) as HomeFragment
        // The settings view opens the Home fragment's popup menu; each item is then run directly
        // by id.
        tap(main.findViewById(R.id.settings))
        val pages = listOf(R.id.support, R.id.privacy, R.id.cookies, R.id.tos).map {
            home.popupMenu!!.menu.performIdentifierAction(it, 0)
            // Each nextStartedActivity call removes the intent it returns, so each step reads the
            // one its own item started.
            shadowOf(main).nextStartedActivity
        }
        assertEquals(List(4) { Intent.ACTION_VIEW }, pages.map { it.action })
        // Each legal page is told apart by the first segment of its path.
        assertEquals(listOf("supporto", "privacy-policy", "cookie-policy", "terms-conditions"), pages.map { it.data!!.pathSegments[0] })
    }

    @Test
    fun ratingPromptComesAfterThreeLaunchesAndThreeDays() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("apprater_lvftv", Context.MODE_PRIVATE)
        // Two launches so far, the first one a day ago: not yet.
        prefs.edit().putLong("launch_count", 1).putLong("date_firstlaunch", System.currentTimeMillis() - 86_400_000L).commit()
        // Signing in launches Main, which counts a launch: the stored 1 becomes 2, and with fewer
        // than three launches no dialog shows.
        val main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        assertTrue(ShadowDialog.getShownDialogs().none { it is AlertDialog })
        assertEquals(2L, prefs.getLong("launch_count", 0))

        // Four days after the first launch, the third launch of Home asks for a rating.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 86_400_000L).commit()
        // With the first launch four days back, this call counts the third launch and both limits
        // are met.
        AppRater.app_launched(main)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button opens the store page for the app's package.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        val store = shadowOf(main).nextStartedActivity
        assertEquals("market://details?id=it.lanvifen.lvftv", store.dataString)
    }
}
