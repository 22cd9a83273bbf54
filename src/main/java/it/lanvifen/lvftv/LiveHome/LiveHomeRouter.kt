/*
 * Builds one LiveDayFragment per day over a window that starts about a month before today, caches
 * the pages and pushes filter changes into them. It also opens policy and support web pages
 * through the held Activity. createModules builds only on its first call and returns the cache
 * afterwards whatever filter is passed, so filterLiveDay is the way to change the filter later.
 * unregister drops the Activity, after which the present methods do nothing.
 */
package it.lanvifen.lvftv.LiveHome

import android.app.Activity
import android.content.Intent
import android.net.Uri
import it.lanvifen.lvftv.Commons.API
import it.lanvifen.lvftv.LiveDay.LiveDayRouter
import it.lanvifen.lvftv.LiveDay.View.LiveDayFragment
import it.lanvifen.lvftv.Models.LiveFilterCategory
import it.lanvifen.lvftv.Models.SchedulePagingItem
import java.util.Calendar
import java.util.Date

class LiveHomeRouter(override var activity: Activity?) : LiveHomeContracts.Router {
    private val TAG = "LiveHomeRouter"
    /**
     * Holds the (page, paging item) list and the index of today's page; the list is empty until
     * createModules runs.
     */
    override var liveDayFragments: Pair<Collection<Pair<LiveDayFragment, SchedulePagingItem>>, Int> = Pair(ArrayList(), 0)


    override fun filterLiveDay(withFilter: LiveFilterCategory?) {
        // Pages whose presenter holds a view are refiltered now; the others keep the filter for
        // when they open.
        liveDayFragments.first.forEach {
            if (it.first.presenter?.view != null) it.first.presenter?.filter(withFilter)
            else it.first.presenter?.liveFilterCategory = withFilter
        }
    }

    override fun createModules(withFilter: LiveFilterCategory?): Pair<Collection<Pair<LiveDayFragment, SchedulePagingItem>>, Int> {

        // A cached result is returned as it is, and withFilter is ignored on this path.
        if (liveDayFragments.first.isNotEmpty()) {
            return liveDayFragments
        }

        val fragments: MutableList<Pair<LiveDayFragment, SchedulePagingItem>> = mutableListOf()
        val instance = Calendar.getInstance()
        // Going back one month and then adding a day before each page puts page 0 at one month ago
        // plus a day. For example, on 15 March page 0 is 16 February, and in a 28-day February
        // today's page is index 27.
        instance.add(Calendar.MONTH, -1)
        var todayTag = 0

        for (i in 0 until API.ALL_DAYS_LIVE) {
            instance.add(Calendar.DAY_OF_MONTH, 1)
            val date = instance.time
            val fragment = LiveDayRouter.assembleModule(date, withFilter)
            // If today falls outside the window, todayTag stays 0.
            if (isSameDay(date, Date())) {
                todayTag = i
            }
            fragments.add(Pair(fragment, SchedulePagingItem(date, i)))
        }
        liveDayFragments = Pair(fragments, todayTag)
        return liveDayFragments
    }

    /**
     * Compares year and day-of-year in the default time zone, so the time of day is ignored.
     */
    fun isSameDay(date1: Date, date2: Date): Boolean {
        val calendar1 = Calendar.getInstance().apply { time = date1 }
        val calendar2 = Calendar.getInstance().apply { time = date2 }
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
    }

    override fun showSearchModule() {
        // no op - route method override
    }

    override fun presentSupport() {
        // Hands the address to any app that handles ACTION_VIEW; with a null activity nothing is
        // started.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/supporto/"))
        activity?.startActivity(intent)
    }

    override fun presentPrivacy() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/privacy-policy/"))
        activity?.startActivity(intent)
    }

    override fun presentCookies() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/cookie-policy/"))
        activity?.startActivity(intent)
    }

    override fun presentTos() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.streaming.example/terms-conditions/"))
        activity?.startActivity(intent)
    }

    override fun unregister() {
        activity = null
    }
}
