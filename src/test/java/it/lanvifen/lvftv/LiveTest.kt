/*
 * Checks the Live tab: a strip of day tabs, one pager page per day listing that day's events, and
 * a dialog that filters events by competition. openLive signs in, selects the schedule item and
 * waits for the tabs; assertDay selects a tab, takes that day's LiveDayFragment from the pager and
 * polls until its page shows either the empty text or the titles of its first shelf. chooseFilter
 * opens the filter dialog and clicks an entry by name, after which shown days and days opened
 * later are expected to follow it. The main field is set by openLive before any helper uses it.
 */
package it.lanvifen.lvftv

import android.os.Parcel
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

import it.lanvifen.lvftv.LiveDay.View.LiveDayFragment
import it.lanvifen.lvftv.LiveHome.View.FiltersDialogFragment
import it.lanvifen.lvftv.MainBottomNavigationModule.MainActivity
import it.lanvifen.lvftv.Models.LiveFilterCategory

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LiveTest : AppTest() {

    private lateinit var main: MainActivity

    private fun openLive(): TabLayout {
        main = signIn("mario.rossi@example.com", "Pallavolo1").get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_schedule
        val tabs = main.findViewById<TabLayout>(R.id.tabs_days)
        waitUntil { tabs.tabCount > 0 }
        // An extra second of app time after the tabs appear, before tests read which tab is
        // selected.
        idleFor(1000)
        return tabs
    }

    /**
     * The selected position right after openLive is taken as today, so it must be read before
     * another tab is selected.
     */
    private fun today(tabs: TabLayout) = tabs.selectedTabPosition

    /** Selects the day tab and waits until its page shows these event titles, or this empty text. */
    private fun assertDay(tabs: TabLayout, index: Int, expected: List<String>) {
        tabs.getTabAt(index)!!.select()
        val pager = main.findViewById<ViewPager>(R.id.viewpager)
        // The page comes from the pager's adapter at the tab's index, so tab positions and page
        // positions must match one to one.
        val page = (pager.adapter!!.instantiateItem(pager, index) as LiveDayFragment).requireView()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        var shown: List<String>? = null
        val until = System.currentTimeMillis() + 10000
        // Polls in 100 ms steps of app time for up to 10 s of real time; on timeout the loop ends
        // with the last value seen, so assertEquals reports what the page last showed.
        while (shown != expected && System.currentTimeMillis() < until) {
            idleFor(100)
            // The empty text counts only while shown; a hidden one falls through to the list.
            val empty = page.findViewById<TextView>(R.id.emptyText)?.takeIf { it.isShown }
            // With neither the empty text nor a filled list on screen, shown stays null and
            // polling goes on; with a list, each card of the first row's recycler_shelf gives its
            // first text, so today yields the two titles expected below.
            shown = empty?.let { listOf(it.text.toString()) }
                ?: if (list.isShown && list.adapter?.itemCount ?: 0 > 0) rows(rows(list)[0].findViewById(R.id.recycler_shelf)).map { texts(it)[0] } else null
        }
        assertEquals(expected, shown)
    }

    private fun chooseFilter(name: String) {
        // Tapping the scheduled view opens the filter dialog; single() fails if none or two are
        // open.
        tap(main.findViewById(R.id.scheduled))
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<FiltersDialogFragment>().single()
        // The filter list is the second child of the dialog's linear layout; the names are checked
        // before clicking so a changed order fails here, not by choosing the wrong filter.
        val list = dialog.requireView().findViewById<LinearLayout>(R.id.linear).getChildAt(1) as ListView
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertEquals(listOf("Tutte le competizioni", "Serie A1", "Serie A2"), names)
        // Only the position picks the entry; the null view and id 0 are not used to choose.
        list.performItemClick(null, names.indexOf(name), 0)
        idleFor(500)
    }

    @Test
    fun ninetyDaysWithTodaySelectedAndItsEvents() {
        val tabs = openLive()
        // Ninety day tabs.
        assertEquals(90, tabs.tabCount)
        val now = Calendar.getInstance()
        val todayTab = tabs.getTabAt(today(tabs))!!.customView!!
        // Day and capitalized month are formatted in Italian from the device clock, so the
        // expected labels follow the date the test runs on.
        assertEquals(SimpleDateFormat("dd", Locale.ITALIAN).format(now.time), todayTab.findViewById<TextView>(R.id.day).text)
        assertEquals(SimpleDateFormat("MMMM", Locale.ITALIAN).format(now.time).replaceFirstChar { it.uppercase() },
            main.findViewById<TextView>(R.id.month_title).text)
        assertDay(tabs, today(tabs), listOf("Bergamo - Conegliano", "Mondovì - Olbia"))
    }

    @Test
    fun anotherDayShowsItsEventsOrTheEmptyMessage() {
        val tabs = openLive()
        val today = today(tabs)
        // The day after today has one event; two days on shows the empty text, and that tab stays
        // selected.
        assertDay(tabs, today + 1, listOf("Scandicci - Novara"))
        assertDay(tabs, today + 2, listOf("Nessun evento programmato per questa data"))
        assertEquals(today + 2, tabs.selectedTabPosition)
    }

    @Test
    fun aFilterReloadsTheShownDaysAndReachesTheOthers() {
        val tabs = openLive()
        val today = today(tabs)
        chooseFilter("Serie A2")
        // With the second league chosen, today keeps only one of its two events.
        assertDay(tabs, today, listOf("Mondovì - Olbia"))
        // Three days on was never shown; it opens with the filter chosen.
        chooseFilter("Serie A1")
        // The first league filters out the only event of that day.
        assertDay(tabs, today + 3, listOf("Nessun evento programmato per questa data"))
        chooseFilter("Tutte le competizioni")
        // Back to all competitions, the same day shows its event again.
        assertDay(tabs, today + 3, listOf("Brescia - Messina"))
    }

    @Test
    fun filterDialogKeepsItsFiltersThroughAParcelAndCloses() {
        openLive()
        tap(main.findViewById(R.id.scheduled))
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<FiltersDialogFragment>().single()
        // Its filters, saved with the screen and read back, as Android does for a recreated dialog.
        val parcel = Parcel.obtain()
        // The arguments are written to a Parcel and read back; readBundle gets
        // LiveFilterCategory's class loader so its entries can be unparcelled.
        parcel.writeBundle(dialog.requireArguments())
        parcel.setDataPosition(0)
        val filters = parcel.readBundle(LiveFilterCategory::class.java.classLoader)!!.getParcelableArrayList<LiveFilterCategory>("filters")!!
        parcel.recycle()
        // Each filter keeps its name and id_category through the parcel, in order.
        assertEquals(listOf("Tutte le competizioni" to -2, "Serie A1" to 4, "Serie A2" to 5), filters.map { it.name to it.id_category })
        tap(dialog.requireView().findViewById<View>(R.id.btn_close))
        // Closing removes the dialog from the fragment manager, not only from view.
        assertTrue(main.supportFragmentManager.fragments.none { it is FiltersDialogFragment })
    }
}
