/*
 * Shows one day's live events as a vertical list and acts as the View for a LiveDayPresenter.
 * Setting date creates that presenter. The lifecycle callbacks forward to it, and onViewCreated
 * attaches this view and asks it to load events. The presenter answers through the show methods:
 * showLoadedWidgetViewModel builds a LayoutAdapter from the view model and switches the stateful
 * layout between its empty and content states, while errors open a dialog. date has to be set
 * before loaded data arrive, because building the adapter needs a non-null presenter.
 */
package it.lanvifen.lvftv.LiveDay.View

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoFragment
import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.LiveDay.LiveDayContracts
import it.lanvifen.lvftv.LiveDay.LiveDayPresenter
import it.lanvifen.lvftv.Models.LiveFilterCategory
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.databinding.LiveFragmentLayoutBinding

import java.util.Date

class LiveDayFragment : BaseVideoFragment(), LiveDayContracts.View {

    var presenter: LiveDayContracts.Presenter? = null
    val TAG = "LiveDayFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated only once, so a later onCreateView returns the same root instead
        // of inflating again.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.live_fragment_layout, container, false)
        }
        presenter?.view = this
        setLayoutManager()
        return binding?.root
    }


    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        // Clearing the presenter makes later lifecycle callbacks no-ops until a new date creates
        // another one.
        presenter = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter?.view = this
        presenter?.onCreate()

        // Events are requested only while the fragment is attached to an activity; otherwise
        // nothing is loaded.
        if(activity != null){
            presenter?.loadEvents()
        }

    }



    override fun showLoadingError(error: String) {
        showCustomDialog(error, null)
    }

    override fun showLoadingState() {
        binding?.statefulLayout?.showProgress()
    }

    var adapter: LayoutAdapter? = null

    // Setting a date builds a new presenter for that day, which also becomes the base presenter
    var date: Date? = null
        set(value) {
            field = value
            if (value != null) {
                // Each non-null date replaces the presenter, and a null date keeps the current
                // one.
                presenter = LiveDayPresenter(value)
                // The filter is copied only when the presenter is created, so changing
                // liveFilterCategory later does not reach an existing presenter.
                presenter?.liveFilterCategory = liveFilterCategory
                basePresenter = presenter
            }
        }

    /**
     * Attaches whatever adapter exists so far, which is null on the first pass, and shows the
     * empty state until the presenter delivers data.
     */
    fun setLayoutManager() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)

        binding?.recyclerView?.adapter = adapter

        binding?.statefulLayout?.showEmpty()

        if (adapter != null) {
            binding?.recyclerView?.adapter = adapter
        }


    }
    
    var liveFilterCategory: LiveFilterCategory? = null

    var binding: LiveFragmentLayoutBinding? = null


    override fun showAlertForEventError(string: String) {
        showCustomDialog(string, null)
    }

    override fun showLoadedWidgetViewModel(widgetViewModel: WidgetViewModel) {


        // Results that arrive while no activity is attached are dropped.
        activity?.let {

            binding?.recyclerView?.layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)

            binding?.recyclerView?.adapter = adapter

            // The adapter is rebuilt for every loaded view model. This throws if presenter is
            // still null, so date must be set before this runs.
            adapter = LayoutAdapter(widgetViewModel = widgetViewModel, presenter = presenter!!)

            binding?.recyclerView?.adapter = adapter


            // With no widgets, the empty view gets a translated "no events scheduled" text instead
            // of its default text.
            if (widgetViewModel.widgets.isEmpty()) {
                binding?.statefulLayout?.emptyView?.findViewById<AppCompatTextView>(R.id.emptyText)?.let { textView ->
                    textView.text = Translation.getWordTranslated("\$t(NESSUN EVENTO PROGRAMMATO PER QUESTA DATA)")
                }

                binding?.statefulLayout?.showEmpty()
            } else {
                binding?.statefulLayout?.showEmpty()
                binding?.statefulLayout?.showContent()
            }

            adapter?.notifyDataSetChanged()


        }
    }
}
