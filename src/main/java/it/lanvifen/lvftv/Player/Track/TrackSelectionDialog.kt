/*
 * createForTrackSelector reads the selector's mapped track info and parameters and makes one
 * TrackSelectionViewFragment for each eligible renderer. onCreateView pages through those
 * fragments, and OK writes each tab's state back as new selector parameters. The selector and the
 * tabs are set only in createForTrackSelector, so a dialog built any other way shows no tabs and
 * its OK changes nothing.
 */
package it.lanvifen.lvftv.Player.Track

import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewpager.widget.ViewPager

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.material.tabs.TabLayout

import it.lanvifen.lvftv.R

/**
 * The quality dialog: one tab per video, audio and text renderer of the current media, each a
 * TrackSelectionViewFragment. OK applies the choices to the track selector.
 */
class TrackSelectionDialog : AppCompatDialogFragment() {

    private val tabFragments = SparseArray<TrackSelectionViewFragment>()
    private val tabTrackTypes = ArrayList<Int>()
    private var trackSelector: DefaultTrackSelector? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    companion object {
        fun createForTrackSelector(
            trackSelector: DefaultTrackSelector,
            onDismissListener: DialogInterface.OnDismissListener
        ): TrackSelectionDialog {
            val dialog = TrackSelectionDialog()
            dialog.trackSelector = trackSelector
            dialog.onDismissListener = onDismissListener
            // Read once, so each tab starts from the disabled flag and override that the selector
            // already holds for its renderer.
            val parameters = trackSelector.parameters
            // Before the media is prepared there are no tracks, and the dialog shows no tab.
            trackSelector.currentMappedTrackInfo?.let { info ->
                for (rendererIndex in 0 until info.rendererCount) {
                    val trackType = info.getRendererType(rendererIndex)
                    val trackGroups = info.getTrackGroups(rendererIndex)
                    // Skips renderers with no track groups and those whose type falls outside the
                    // range TRACK_TYPE_AUDIO to TRACK_TYPE_TEXT; such a renderer gets no tab, and
                    // applySelection leaves its settings alone.
                    if (trackGroups.length == 0 || trackType !in C.TRACK_TYPE_AUDIO..C.TRACK_TYPE_TEXT) continue
                    val fragment = TrackSelectionViewFragment()
                    fragment.init(
                        info, rendererIndex,
                        parameters.getRendererDisabled(rendererIndex),
                        parameters.getSelectionOverride(rendererIndex, trackGroups)
                    )
                    // Keyed by renderer index, not tab position: with video at renderer 0, a
                    // skipped renderer at 1 and audio at 2, the keys are 0 and 2. The loop counts
                    // upwards, so SparseArray's sorted order lines up with tabTrackTypes.
                    dialog.tabFragments.put(rendererIndex, fragment)
                    dialog.tabTrackTypes.add(trackType)
                }
            }
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tabs hold the player's track info, which a recreated dialog would not have.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.track_selection_dialog, container, false)
        val tabLayout = root.findViewById<TabLayout>(R.id.track_selection_dialog_tab_layout)
        val viewPager = root.findViewById<ViewPager>(R.id.track_selection_dialog_view_pager)
        viewPager.adapter = FragmentAdapter(childFragmentManager, requireContext(), tabFragments, tabTrackTypes)
        tabLayout.setupWithViewPager(viewPager)
        // The tab strip shows only with two or more tabs; a single tab, or none, leaves only the
        // pager.
        tabLayout.visibility = if (tabFragments.size() > 1) View.VISIBLE else View.GONE
        root.findViewById<Button>(R.id.track_selection_dialog_cancel_button).setOnClickListener { dismiss() }
        root.findViewById<Button>(R.id.track_selection_dialog_ok_button).setOnClickListener {
            applySelection()
            dismiss()
        }
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The caller's listener hears every dismissal, whether by OK, Cancel or otherwise.
        onDismissListener?.onDismiss(dialog)
    }

    private fun applySelection() {
        val selector = trackSelector ?: return
        val builder = selector.buildUponParameters()
        for (i in 0 until tabFragments.size()) {
            val rendererIndex = tabFragments.keyAt(i)
            val fragment = tabFragments.valueAt(i)
            // Clearing first means a tab left with no override returns its renderer to default
            // selection instead of keeping the old override.
            builder.clearSelectionOverrides(rendererIndex).setRendererDisabled(rendererIndex, fragment.isDisabled)
            // At most one override per renderer is set: the first in the tab's list.
            fragment.overrides.firstOrNull()?.let {
                builder.setSelectionOverride(rendererIndex, fragment.trackGroups, it)
            }
        }
        selector.setParameters(builder)
    }
}
