package it.lanvifen.lvftv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomnavigation.BottomNavigationView

import it.lanvifen.lvftv.Account.View.AccountFragment
import it.lanvifen.lvftv.Competitions.View.NavigationFragment
import it.lanvifen.lvftv.Home.View.HomeFragment
import it.lanvifen.lvftv.LiveHome.View.LiveHomeFragment
import it.lanvifen.lvftv.MainBottomNavigationModule.AppRater
import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainAndHomeTest : AppTest() {

    private fun shown(main: MainActivity): Fragment =
        main.supportFragmentManager.fragments.single { it.id == R.id.main_container && !it.isDetached }

    private fun homeList(main: MainActivity): RecyclerView {
        val list = shown(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter != null }
        return list
    }

    @Test
    fun eachTabShowsItsScreenAndTheChoiceSurvivesRecreation() {
        val controller = signIn("mario.rossi@example.com", "Pallavolo1")
        val nav = controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(listOf("Home", "Live", "Competizioni", "Account"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title })
        assertTrue(shown(controller.get()) is HomeFragment)
        for ((item, type) in listOf(R.id.action_schedule to LiveHomeFragment::class.java,
                R.id.action_competition to NavigationFragment::class.java, R.id.action_account to AccountFragment::class.java)) {
            nav.selectedItemId = item
            idleFor(100)
            assertEquals(type, shown(controller.get()).javaClass)
        }
        // Android destroys the activity and builds it again from its saved state.
        val saved = Bundle()
        controller.saveInstanceState(saved).pause().stop().destroy()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup(saved).get()
        assertEquals(R.id.action_account, again.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        assertTrue(shown(again) is AccountFragment)
    }

    @Test
    fun homeShowsEveryWidgetTypeOfThePage() {
        val main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        val rows = rows(homeList(main))
        assertEquals(listOf("SlidersCell", "HeadersCell", "HilightsCell", "CirclesCell", "LongCardsCell", "EventsCell",
            "CardsCarouselCell", "ContentPlayerCell", "TabCarousel", "CirclesCell", "HilightsCell", "HilightsCell", "HilightsCell"),
            rows.map { it.javaClass.simpleName })
        assertTrue(texts(rows[0]).containsAll(listOf("Bergamo - Conegliano", "Guarda ora")))
        assertTrue(texts(rows[1]).containsAll(listOf("Serie A1", "Serie A2")))
        assertTrue(texts(rows[5]).containsAll(listOf("Prossimi eventi", "Scandicci - Novara")))
        assertTrue(texts(rows[5]).any { it.endsWith(" - Serie A1") })
        assertTrue(texts(rows[7]).containsAll(listOf("Bergamo - Conegliano", "Serie A1", "Diretta della 12a giornata")))
        assertTrue(texts(rows[8]).containsAll(listOf("Per campionato", "Serie A1", "Serie A2", "Bergamo - Conegliano")))
        assertTrue(texts(rows[9]).containsAll(listOf("Gironi", "Girone B")))
        assertTrue(texts(rows[12]).containsAll(listOf("In programma", "Brescia - Messina")))
    }

    @Test
    fun pullingDownReloadsThePage() {
        val main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        val list = homeList(main)
        val shownBefore = list.adapter
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipe_container)
        swipe.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { list.adapter !== shownBefore }
        idleFor(1000)
        assertFalse(swipe.isRefreshing)
        assertEquals(13, list.adapter!!.itemCount)
    }

    @Test
    fun settingsMenuOpensTheLegalPages() {
        val main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        val home = shown(main) as HomeFragment
        tap(main.findViewById(R.id.settings))
        val pages = listOf(R.id.support, R.id.privacy, R.id.cookies, R.id.tos).map {
            home.popupMenu!!.menu.performIdentifierAction(it, 0)
            shadowOf(main).nextStartedActivity
        }
        assertEquals(List(4) { Intent.ACTION_VIEW }, pages.map { it.action })
        assertEquals(listOf("supporto", "privacy-policy", "cookie-policy", "terms-conditions"), pages.map { it.data!!.pathSegments[0] })
    }

    @Test
    fun ratingPromptComesAfterThreeLaunchesAndThreeDays() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("apprater_lvftv", Context.MODE_PRIVATE)
        // Two launches so far, the first one a day ago: not yet.
        prefs.edit().putLong("launch_count", 1).putLong("date_firstlaunch", System.currentTimeMillis() - 86_400_000L).commit()
        val main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        assertTrue(ShadowDialog.getShownDialogs().none { it is AlertDialog })
        assertEquals(2L, prefs.getLong("launch_count", 0))

        // Four days after the first launch, the third launch of Home asks for a rating.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 86_400_000L).commit()
        AppRater.app_launched(main)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        val store = shadowOf(main).nextStartedActivity
        assertEquals("market://details?id=it.lanvifen.lvftv", store.dataString)
    }
}
