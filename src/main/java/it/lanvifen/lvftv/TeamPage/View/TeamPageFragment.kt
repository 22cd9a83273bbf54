/*
 * Shows a team page as a scrolling list of widgets driven by a presenter that loads the page and
 * calls back into showLoadingData and showPage. onCreate creates the presenter, builds an
 * ItemWidget from the fragment arguments, starts the load and takes over the back press.
 * onCreateView inflates or reuses the binding and attaches the header listeners. onViewCreated
 * keeps the instance across recreation and calls the presenter's onCreate. Lifecycle events are
 * passed to the presenter, which is dropped in onDestroy.
 */
package it.lanvifen.lvftv.TeamPage.View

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
import it.lanvifen.lvftv.TeamPage.TeamPageContracts
import it.lanvifen.lvftv.TeamPage.TeamPagePresenter
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.UXClasses.ListPaddingDecoration
import it.lanvifen.lvftv.databinding.FragmentTeamPageBinding

class TeamPageFragment :  BaseVideoFragment(), TeamPageContracts.View{

    private val TAG = "TeamPageFragment"

    /**
     * Every assignment, including the null in onDestroy, also goes to basePresenter, so the two
     * never differ.
     */
    var presenter: TeamPageContracts.Presenter? = null
        set(value) {
            // keep the base fragment's presenter in sync
            basePresenter = value
            field = value
        }

    /**
     * Set in onCreate, before onCreateView and the back callback read it.
     */
    lateinit var itemWidget: ItemWidget

    var binding: FragmentTeamPageBinding? = null

    /**
     * Non-null once showPage has run, and onCreateView reads that to tell whether a page arrived
     * while no view existed.
     */
    var adapter: LayoutAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?): View? {
        // The fragment is retained, so the binding outlives view recreation and is reused; the
        // listeners are attached only on the first inflation for each activity.
        // The page is loaded again into views built anew, as into the first views of an instance
        // whose page arrived while it had none.
        val stale = builtForAnotherActivity(binding, inflater)
        if (stale) binding = null
        // On first creation binding and adapter are both null, so reload is false because onCreate
        // already started the load; if showPage ran with no view, adapter is set and binding is
        // null, so reload is true.
        val reload = stale || binding == null && adapter != null
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_team_page, container, false)
            binding?.settings?.setOnClickListener {
                // The item listener is set again on each settings click, replacing the previous
                // one.
                popupMenu?.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.support) {
                    presenter?.showSupport()
                }
                else if (item.itemId == R.id.privacy) {
                    presenter?.showPrivacy()
                }
                else if (item.itemId == R.id.cookies) {
                    presenter?.showCookies()
                }
                else if (item.itemId == R.id.tos) {
                    presenter?.showTos()
                }
                // Every item counts as handled, including ids with no branch.
                true
            }

                popupMenu?.show()
            }

            binding?.back?.setOnClickListener {
                // This goes through the activity's back dispatcher, so the callback registered in
                // onCreate handles it while that callback is enabled.
                activity?.onBackPressed()
            }
            binding?.appBarLogo?.setOnClickListener {
                presenter?.showHome()
            }
        }
        // Points the presenter at this instance on each inflation so its callbacks reach the
        // current views.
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

    override fun showLoadingData(isLoading: Boolean) {
        if(isLoading) {
            binding?.statefulLayout?.showProgress()
        } else {
            binding?.statefulLayout?.showContent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retaining the instance is what lets binding and adapter outlive view recreation.
        this.setRetainInstance(true)
        presenter?.view = this
        presenter?.onCreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = TeamPagePresenter()
        val urlAddress = arguments?.getString("urlAddress")
        val date = arguments?.getString("date")

        // With arguments present, a missing key gives 0 rather than null; with no arguments both
        // ids are null.
        val id = arguments?.getLong("id")
        val description = arguments?.getString("description")
        val title = arguments?.getString("title")
        val id_category = arguments?.getLong("id_category")
        itemWidget = ItemWidget.serializeArgs(id_widget = id, aspectRatio = 1, id_tag = id_category, title = title, description = description, img = "", published = date, urlAddress = urlAddress)
        presenter?.loadData(itemWidget)


        // Tied to this fragment's lifecycle, so back presses load the sport info only while the
        // fragment is alive.
        this.requireActivity().onBackPressedDispatcher.addCallback(
            owner = this  // LifecycleOwner
        ) {
            Log.i(TAG,"back")
            // Handle the back button event
            presenter?.loadSportInfo(itemWidget)
        }

    }

    override fun showAlertForEventError(string: String) {}

    override fun userChangedRefresh() {
    }

    override fun showPage(widgetViewModel: WidgetViewModel) {
        // Needs a non-null presenter, so this must run before onDestroy clears it.
        adapter = LayoutAdapter(widgetViewModel, presenter!!)
        // Without a view only the adapter is kept, and onCreateView loads the page again.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = LinearLayoutManager(activityContext, RecyclerView.VERTICAL, false)
            it.adapter = adapter
            val topPadding = 0
            val bottomPadding = 10
            val itemDecoration = ListPaddingDecoration(this.requireContext(), topPadding, bottomPadding)
            // Views reused through retention keep their decoration, so this check stops the bottom
            // padding from stacking on each page load.
            if (it.itemDecorationCount == 0) it.addItemDecoration(itemDecoration)
        }
    }

}
