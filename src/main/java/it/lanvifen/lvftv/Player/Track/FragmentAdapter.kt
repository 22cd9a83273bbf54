/*
 * Supplies a FragmentPagerAdapter with one track selection fragment per tab. Fragments are read by
 * index from the SparseArray, and titles come from the same index in the track type list.
 */
package it.lanvifen.lvftv.Player.Track

import android.content.Context
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.exoplayer2.C

import java.util.ArrayList

class FragmentAdapter(fragmentManager: FragmentManager?,
                                         context: Context,
                                         private val tabFragments: SparseArray<TrackSelectionViewFragment>,
                                         private val tabTrackTypes: ArrayList<Int>)
    : FragmentPagerAdapter(fragmentManager!!) {
    private val context: Context = context.applicationContext

    override fun getItem(position: Int): Fragment {
        // valueAt treats position as an index in key order, not as a key.
        return tabFragments.valueAt(position)

    }

    override fun getCount(): Int {
        return tabFragments.size()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val trackType = tabTrackTypes[position]
        // tabTrackTypes must follow the fragments' order. A type other than audio, video or text
        // throws IllegalArgumentException.
        when (trackType) {
            C.TRACK_TYPE_AUDIO -> return "Audio"
            C.TRACK_TYPE_VIDEO -> return "Video"
            C.TRACK_TYPE_TEXT -> return "Matn"
            else -> throw IllegalArgumentException()
        }
    }
}
