/*
 * Shows the competitions page as a list built from a WidgetViewModel, with a settings popup that
 * leads to support and legal pages. The fragment creates its presenter in onCreate and starts
 * loading there, before any view exists. It registers itself as the presenter's view on each view
 * creation and forwards resume, pause and destroy. Because the instance is retained, the binding
 * and adapter outlive view recreation, so onCreateView either reuses them or rebuilds the views
 * and reloads the page.
 */
package it.lanvifen.lvftv.Competitions.View

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvelor.app.Models.ViewModel.WidgetViewModel
import it.lanvifen.lvftv.BaseVideo.BaseVideoFragment
import it.lanvifen.lvftv.Competitions.CompetitionsContracts
import it.lanvifen.lvftv.Competitions.CompetitionsPresenter
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.UXClasses.ListPaddingDecoration
import it.lanvifen.lvftv.databinding.FragmentCompetitionsBinding

class CompetitionsFragment : BaseVideoFragment(), CompetitionsContracts.View {
    private val TAG = "CompetitionsFragment"

    /**
     * Also stored as basePresenter, which the settings menu calls, so both always refer to the
     * same presenter; the null set in onDestroy clears both.
     */
    var presenter: CompetitionsContracts.Presenter? = null
        set(presenter) {
            Log.i(TAG, "CompetitionsFragment $presenter")
            basePresenter = presenter
            field = presenter
        }

    var binding: FragmentCompetitionsBinding? = null
    var adapter: LayoutAdapter? = null

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With the instance retained, the binding survives view recreation, so inflation and the
        // settings listener happen once per activity.
        // The page is loaded again into views built anew, as into the first views of an instance
        // whose page arrived while it had none.
        val stale = builtForAnotherActivity(binding, inflater)
        if (stale) binding = null
        // Example: with binding and adapter both null, reload is false and only the load started
        // in onCreate runs; with binding null and an adapter left by a page that arrived earlier,
        // reload is true.
        val reload = stale || binding == null && adapter != null
        if (binding == null) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_competitions,
                container,
                false
            )

            binding?.settings?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    // The listener is set again on every click; with popupMenu null, neither this
                    // nor show does anything.
                    popupMenu?.setOnMenuItemClickListener(object :
                        PopupMenu.OnMenuItemClickListener {
                        override fun onMenuItemClick(item: MenuItem): Boolean {
                            if (item.itemId == R.id.support) {
                                Log.i(TAG, "support clicked")
                                basePresenter?.showSupport()
                            } else if (item.itemId == R.id.privacy) {
                                basePresenter?.showPrivacy()
                            } else if (item.itemId == R.id.cookies) {
                                basePresenter?.showCookies()
                            } else if (item.itemId == R.id.tos) {
                                basePresenter?.showTos()
                            }

                            // Returns true for any item, so an unmatched id also counts as
                            // handled.
                            return true
                        }
                    })

                    popupMenu?.show()

                }
            })


        }

        presenter?.view = this
        presenter?.isLoadingData()
        if (reload) presenter?.loadData()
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
        // After this, every presenter?. call in the instance does nothing.
        presenter = null
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Once set, the instance with its presenter, binding and adapter survives activity
        // recreation without a new onCreate, which is why onCreateView checks for a binding built
        // for another activity.
        retainInstance = true
        presenter?.view = this
        presenter?.onCreate()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = CompetitionsPresenter()
        presenter?.loadData()

        // Tied to this fragment's lifecycle, the callback consumes back presses while it is active
        // and only logs them.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            Log.i(TAG, "onBackPressedDispatcher()")
            // Handle the back button event
        }
    }

    override fun showCompetitionsPage(widgetViewModel: WidgetViewModel) {
        Log.i(TAG, "widgetViewModel $widgetViewModel")

        // A new adapter is built for each page and replaces the earlier one.
        adapter = LayoutAdapter(widgetViewModel, presenter!!)
        // Without a view (the page arrived while another page covered this one) only the adapter
        // is kept, and onCreateView loads the page again.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)

        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(
                activityContext,
                RecyclerView.VERTICAL,
                false
            )

            recyclerView.adapter = adapter
            // The decoration is added only once, since a reused RecyclerView keeps its earlier
            // decorations across page loads.
            if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(ListPaddingDecoration(requireContext(), 0, 10))
        }
    }

    override fun showLoadingData(isLoading: Boolean) {
        Log.i(TAG, "isLoading $isLoading")

        if (isLoading) {
            binding?.statefulLayout?.showProgress()
        } else {
            binding?.statefulLayout?.showContent()
        }
    }

    override fun showAlertForEventError(string: String) {}

    override fun userChangedRefresh() {}

}
