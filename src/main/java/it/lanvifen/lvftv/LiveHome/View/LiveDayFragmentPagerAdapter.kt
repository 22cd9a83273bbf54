/*
 * Serves a fixed collection of LiveDayFragment pages to a ViewPager by position. FragmentManager
 * may hand back a restored fragment instead of calling getItem. To cover that, instantiateItem and
 * setPrimaryItem copy the presenter of the held fragment at that position onto the fragment
 * actually shown. When the current page changes, setPrimaryItem also moves the menu visibility and
 * user-visible hint from the old page to the new one.
 */
package it.lanvifen.lvftv.LiveHome.View

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import it.lanvifen.lvftv.LiveDay.View.LiveDayFragment

class LiveDayFragmentPagerAdapter(
    var context: Context,
    var fragmentManager: FragmentManager?,
    var fragments: Collection<LiveDayFragment>
) : FragmentPagerAdapter(fragmentManager!!) {

    private var mCurTransaction: FragmentTransaction? = null
    private var mCurrentPrimaryItem: Fragment? = null

    override fun getItem(position: Int): Fragment {
        // Only a fragment already attached to an Activity loads its events here; a new one has not
        // attached yet.
        if (fragments.elementAt(position).activity != null) {
            fragments.elementAt(position).presenter?.loadEvents()
        }

        return fragments.elementAt(position)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass returns a fragment already known to the FragmentManager under this
        // position when there is one.
        val fragment = super.instantiateItem(container, position) as LiveDayFragment
        fragment.presenter = fragments.elementAt(position).presenter
        return fragment
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {

        val fragment = obj as Fragment

        // Work is done only when the primary page really changes.
        if (fragment != mCurrentPrimaryItem) {

            mCurrentPrimaryItem?.let { previous ->
                previous.setMenuVisibility(false)
                previous.userVisibleHint = false
            }

            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            mCurrentPrimaryItem = fragment
            (fragment as LiveDayFragment).presenter = fragments.elementAt(position).presenter
        }
    }
}
