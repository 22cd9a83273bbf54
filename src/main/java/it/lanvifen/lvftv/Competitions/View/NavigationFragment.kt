package it.lanvifen.lvftv.Competitions.View

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import it.lanvifen.lvftv.R

/**
 * The Competitions tab: a nav host whose graph starts on the competitions list and holds the
 * group, league and team pages that the routers navigate to.
 */
class NavigationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.navigation_fragment, container, false)
    }
}
