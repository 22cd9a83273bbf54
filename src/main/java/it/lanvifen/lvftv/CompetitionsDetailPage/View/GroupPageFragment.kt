/*
 * Shows a competition group page as a vertical list that GroupPagePresenter fills, using the
 * screen arguments packed into one ItemWidget. onCreate builds the presenter and starts the first
 * load; onCreateView inflates the views or reuses them, and loads again only when the old views
 * cannot show the page. The presenter answers through showLoadingData and showGroupPage, and a
 * non-null adapter marks that a page has arrived. Lifecycle calls are passed on to the presenter,
 * and a back-press callback loads sport info instead of leaving the page.
 */
package it.lanvifen.lvftv.CompetitionsDetailPage.View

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
import it.lanvifen.lvftv.BaseVideo.BaseVideoFragment
import it.lanvifen.lvftv.CompetitionsDetailPage.GroupPageContracts
import it.lanvifen.lvftv.CompetitionsDetailPage.GroupPagePresenter
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.UXClasses.ListPaddingDecoration
import it.lanvifen.lvftv.databinding.FragmentGroupPageBinding

class GroupPageFragment : BaseVideoFragment(), GroupPageContracts.View {

    /**
     * The setter also stores the value as the base class's basePresenter, so both always refer to
     * the same presenter, and setting null in onDestroy clears both.
     */
    var presenter: GroupPageContracts.Presenter? = null
        set(value) {
            super.basePresenter = value
            field = value
        }

    /**
     * Set only in showGroupPage, so it stays null until the first page has been delivered.
     */
    var adapter: LayoutAdapter? = null
    /**
     * Assigned in onCreate, which runs before onCreateView, so the reload there can read it.
     */
    lateinit var itemWidget: ItemWidget
    private val TAG = "GroupPageFragment"

    var binding: FragmentGroupPageBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment, once per activity: the instance is retained.
        // The page is loaded again into views built anew, as into the first views of an instance
        // whose page arrived while it had none.
        val stale = builtForAnotherActivity(binding, inflater)
        if (stale) binding = null
        // On the first creation binding and adapter are both null, so reload is false and only
        // onCreate's load runs; with stale views, reload is true.
        val reload = stale || binding == null && adapter != null
        if (binding == null) {
            binding = DataBindingUtil.inflate<FragmentGroupPageBinding>(
                inflater,
                R.layout.fragment_group_page,
                container,
                false
            )
            // Menu items other than the four handled ones do nothing, but the listener still
            // returns true.
            binding?.settings?.setOnClickListener {
                popupMenu?.setOnMenuItemClickListener { item ->
                    if (item.itemId == R.id.support) {
                        presenter?.showSupport()
                    } else if(item.itemId == R.id.privacy) {
                        presenter?.showPrivacy()
                    } else if(item.itemId == R.id.cookies) {
                        presenter?.showCookies()
                    }else if(item.itemId == R.id.tos) {
                        presenter?.showTos()
                    }
                    true
                }
                popupMenu?.show()
            }
            binding?.back?.setOnClickListener {
                this.activity?.onBackPressed()
            }
            binding?.appBarLogo?.setOnClickListener {
                presenter?.showHome()
            }

        }
        // Set again on every onCreateView because the binding may have been rebuilt for a new
        // activity.
        presenter?.view = this
        presenter?.isLoadingData()
        if (reload) presenter?.loadData(itemWidget)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        this.presenter?.onResume()
    }

    override fun onPause() {
        this.presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.presenter?.onDestroy()
        this.presenter = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the instance is retained, onCreate is not rerun on recreation, and binding and
        // adapter survive; this is why onCreateView checks whether the views are stale.
        retainInstance = true
        presenter?.view = this
        presenter?.onCreate()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = GroupPagePresenter()
        // If arguments is null every value is null; a missing key read with getLong gives 0.
        val url = arguments?.getString("urlAddress");
        val date = arguments?.getString("date");
        val id = arguments?.getLong("id");
        val description = arguments?.getString("description");
        val title = arguments?.getString("title");
        val id_category = arguments?.getLong("id_category");
        val id_sport = arguments?.getLong("id_sport");

        itemWidget = ItemWidget.serializeArgs(id, id_sport, id_category, title, description, "", date, url);
        this.presenter?.loadData(itemWidget)

        // Tied to this fragment's lifecycle, so it stops intercepting back presses once the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this // LifecycleOwner
        ) {
            // This overwrites the shared itemWidget, so any later reload in onCreateView uses the
            // category id as id.
            itemWidget.id = itemWidget.id_category
            this@GroupPageFragment.presenter?.loadSportInfo(itemWidget)
        }
    }

    override fun showLoadingData(isLoading: Boolean) {
        Log.i(TAG, "isLoading " + isLoading)
        if(isLoading){
            binding?.statefulLayout?.showProgress()
        }else{
            binding?.statefulLayout?.showContent()
        }
    }

    override fun showGroupPage(widgetViewModel: WidgetViewModel) {
        Log.i(TAG, "widgetViewModel " + widgetViewModel)
        // A null presenter makes this throw.
        adapter = LayoutAdapter(widgetViewModel, this.presenter!!)
        // If there is no view yet, the adapter is still stored, and onCreateView's reload check
        // then fetches the page again.
        val recyclerView = this.view?.findViewById<RecyclerView>(R.id.recyclerView);
        if(recyclerView != null) {
            recyclerView.layoutManager =
                LinearLayoutManager(this.activityContext, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter;

            // showGroupPage can run more than once on the same list, so the decoration is added
            // only when none is present; otherwise the padding would stack.
            if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(ListPaddingDecoration(requireContext(), 0, 10))
        }
    }

    override fun showAlertForEventError(string: String) {
    }

    override fun userChangedRefresh() {
    }

}
