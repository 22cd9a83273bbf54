/*
 * Shows a league page as a list of widgets and forwards lifecycle events to a LeaguePagePresenter
 * created in onCreate. onCreate builds an ItemWidget from the arguments, starts the load and
 * routes the back gesture to loadSportInfo. The presenter answers through showLoadingData and
 * showPage. Because the instance is retained, onCreateView can run again holding an old binding,
 * or an adapter that never reached a view, and it decides there whether to rebuild the binding and
 * reload.
 */
package it.lanvifen.lvftv.LeaguePage.View

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.BaseVideo.BaseVideoFragment
import it.lanvifen.lvftv.LeaguePage.LeaguePageContracts
import it.lanvifen.lvftv.LeaguePage.LeaguePagePresenter
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.UXClasses.ListPaddingDecoration
import it.lanvifen.lvftv.databinding.FragmentLeaguePageBinding

class LeaguePageFragment : BaseVideoFragment(), LeaguePageContracts.View {
    private val TAG = "LeaguePageFragment"

    /**
     * The setter keeps basePresenter pointing at the same presenter, so clearing this field clears
     * both.
     */
    var presenter: LeaguePageContracts.Presenter? = null
        set(value) {
            basePresenter = value
            field = value
        }
    var adapter: LayoutAdapter? = null

    var binding: FragmentLeaguePageBinding? = null

    /**
     * Set in onCreate, which runs before any onCreateView that reloads with it.
     */
    lateinit var itemWidget: ItemWidget

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding field outlives view recreation, so it is inflated and its back button wired
        // only the first time for each activity.
        // The page is loaded again into views built anew, as into the first views of an instance
        // whose page arrived while it had none.
        val stale = builtForAnotherActivity(binding, inflater)
        if (stale) binding = null
        // On a first creation binding and adapter are both null, so nothing reloads here because
        // onCreate already started the load. If showPage ran while the fragment had no view,
        // adapter is set but binding is null, so the page loads again.
        val reload = stale || binding == null && adapter != null
        if (this.binding == null) {
            this.binding = DataBindingUtil.inflate<FragmentLeaguePageBinding>(inflater, R.layout.fragment_league_page, container, false)
            this.binding?.back?.setOnClickListener { activity?.onBackPressed() }
        }

        presenter?.view = this
        presenter?.isLoadingData()
        if (reload) presenter?.loadData(itemWidget)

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
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A retained fragment survives configuration changes, which is why the presenter, binding
        // and adapter fields can outlive their views.
        retainInstance = true
        presenter?.view = this
        presenter?.onCreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.presenter = LeaguePagePresenter()

        val urlAddress = arguments?.getString("urlAddress")
        val date = arguments?.getString("date")
        val id = arguments?.getLong("id")
        val description = arguments?.getString("description")
        val title = arguments?.getString("title")
        val idCategory = arguments?.getString("id_category")
        val idSport = arguments?.getLong("id_sport")

        itemWidget = ItemWidget.serializeArgs(id, idSport, title, description, idCategory, date, urlAddress)

        this.presenter?.loadData(itemWidget)

        // The callback is tied to this fragment's lifecycle and, while it exists, replaces the
        // default back handling with loadSportInfo.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            Log.i(TAG, "onBackPressedDispatcher()")

            presenter?.loadSportInfo(itemWidget)
        }
    }

    override fun showPage(widgetViewModel: WidgetViewModel) {
        Log.i(TAG, "widgetViewModel $widgetViewModel")

        // A new adapter is built on every call, so a reload replaces the previous list.
        this.adapter = LayoutAdapter(widgetViewModel, this.presenter!!)

        // Without a view only the adapter is kept, and onCreateView loads the page again.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter

            // The same RecyclerView can receive several adapters, so padding is added only once
            // instead of stacking.
            if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(ListPaddingDecoration(requireContext(), 0, 10))
        }
    }

    override fun showLoadingData(isLoading: Boolean) {
        Log.i(TAG, "isLoading $isLoading")

        if (isLoading) {
            // The stateful layout shows progress while loading and switches to content once
            // loading ends.
            this.binding?.statefulLayout?.showProgress()
        } else {
            this.binding?.statefulLayout?.showContent()
        }
    }

    override fun userChangedRefresh() {

    }

    override fun showAlertForEventError(string: String) {

    }
}
