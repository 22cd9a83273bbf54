/*
 * Carries one renderer's state between the dialog and exoplayer-ui's TrackSelectionView. init
 * seeds it from the selector, the view reports each change through onTrackSelectionChanged, and
 * the dialog reads isDisabled, overrides and trackGroups when OK is pressed. init must be called
 * first, because onCreateView and trackGroups dereference mappedTrackInfo with !!.
 */
package it.lanvifen.lvftv.Player.Track

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo
import com.google.android.exoplayer2.ui.TrackSelectionView

import it.lanvifen.lvftv.R

/**
 * One tab of the quality dialog: exoplayer-ui's track list for one renderer, remembering the
 * choice until the dialog applies it.
 */
class TrackSelectionViewFragment : Fragment(), TrackSelectionView.TrackSelectionListener {

    private var mappedTrackInfo: MappedTrackInfo? = null
    private var rendererIndex = 0
    var isDisabled = false
        private set
    var overrides: List<SelectionOverride> = emptyList()
        private set
    val trackGroups: TrackGroupArray
        get() = mappedTrackInfo!!.getTrackGroups(rendererIndex)

    fun init(mappedTrackInfo: MappedTrackInfo, rendererIndex: Int, isDisabled: Boolean, override: SelectionOverride?) {
        this.mappedTrackInfo = mappedTrackInfo
        this.rendererIndex = rendererIndex
        this.isDisabled = isDisabled
        // A missing override becomes an empty list, the form that both the view and the dialog
        // take to mean no override.
        this.overrides = listOfNotNull(override)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained because init's values live only in fields, not in the saved state bundle.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.exo_track_selection_dialog, container, false)
        val trackSelectionView = root.findViewById<TrackSelectionView>(R.id.exo_track_selection_view)
        trackSelectionView.setShowDisableOption(true)
        trackSelectionView.init(mappedTrackInfo!!, rendererIndex, isDisabled, overrides, null, this)
        return root
    }

    override fun onTrackSelectionChanged(isDisabled: Boolean, overrides: MutableList<SelectionOverride>) {
        this.isDisabled = isDisabled
        // Each change replaces the stored state; the selector itself is untouched until the dialog
        // applies it.
        this.overrides = overrides
    }
}
