/*
 * Shows the home page as a list of widgets and forwards user actions to a presenter. onCreate
 * makes the presenter and starts the first load before any view exists. onCreateView inflates the
 * binding, wires the settings menu and pull-to-refresh once, and then rebinds the presenter to
 * this view. The presenter calls back into showLoadingData and showHomePage, and the adapter built
 * there also marks that a page has arrived. retainInstance keeps the instance, binding and
 * presenter across activity recreation.
 */
package it.lanvifen.lvftv.Home.View

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoFragment
import it.lanvifen.lvftv.Home.HomeContracts
import it.lanvifen.lvftv.Home.HomePresenter
import it.lanvifen.lvftv.MainBottomNavigationModule.AppRater
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.Layout.LayoutAdapter
import it.lanvifen.lvftv.UXClasses.ListPaddingDecoration
import it.lanvifen.lvftv.databinding.FragmentHomeBinding

class HomeFragment : BaseVideoFragment(), HomeContracts.View {

    internal  val TAG = "HomeFragment"
    var presenter: HomeContracts.Presenter? = null
        set(value) {
            // Mirrored into basePresenter so the menu handlers and alerts, which call
            // basePresenter, reach this same presenter; the null set in onDestroy clears both.
            basePresenter = value
            field = value
        }

    var binding: FragmentHomeBinding? = null
    var adapter: LayoutAdapter? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // The binding outlives view recreation because the instance is retained. Listeners are
        // attached only on the first inflation, but the presenter is rebound every time.
        // The page is loaded again into views built anew, as into the first views of an instance
        // whose page arrived while it had none.
        val stale = builtForAnotherActivity(binding, inflater)
        if (stale) binding = null
        // && binds before ||. On first creation binding and adapter are both null, so there is no
        // reload, since onCreate already loads. A page that arrived while no view existed left
        // adapter set with binding null, so it is loaded again here.
        val reload = stale || binding == null && adapter != null
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
            binding?.settings?.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View?) {

                    // The listener is set anew on each click before the menu is shown; items with
                    // other ids do nothing but are still reported as handled.
                    popupMenu?.setOnMenuItemClickListener { item ->
                        run {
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
                        }
                        true
                    }
                    // Showing the popup menu
                    popupMenu?.show()
                 }
            })
            binding?.swipeContainer?.setOnRefreshListener( object: SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    presenter?.refreshHome()

                    // The spinner is hidden after a fixed 1000 ms, whether or not the refresh has
                    // finished by then.
                    Handler().postDelayed(object: Runnable {

                        override fun run() {
                            binding?.swipeContainer?.isRefreshing = false

                        }

                    }, 1000)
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

    /**
     * With the instance retained, this runs on real destruction rather than on each activity
     * recreation; the presenter is released after the base class finishes.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps this instance, with its binding and presenter, across activity recreation, which
        // is why onCreateView checks for a stale binding.
        retainInstance = true

        presenter?.view = this
        presenter?.onCreate()
        AppRater.app_launched(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per retained instance, so the presenter and first load are not repeated when
        // the activity is recreated.
        presenter = HomePresenter()
        presenter?.loadData()
    }

    override val activityContext: Context?
        get() = activity

    override fun showLoadingData(isLoading: Boolean) {

        if (isLoading) {
            binding?.statefulLayout?.showProgress()
        } else {
            binding?.statefulLayout?.showContent()
        }
    }

    override fun userChangedRefresh() {

    }

    override fun showAlertForEventError(string: String) {
        basePresenter?.loadAlertError(string)
    }

    val showLives: () -> Unit = { }

    override fun showHomePage(widgetViewModel: WidgetViewModel) {

        // Needs a presenter: after onDestroy it is null and the double-bang throws. The adapter is
        // kept even when no view exists.
        adapter = LayoutAdapter(widgetViewModel, presenter!!)

        // Without a view nothing is shown now; the stored adapter makes the next onCreateView load
        // again.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.layoutManager = LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false)
            it.adapter = adapter
            // Needs the fragment to be attached, otherwise activityContext is null and this
            // throws. The list keeps its one decoration when the page is shown again.
            if (it.itemDecorationCount == 0) it.addItemDecoration(ListPaddingDecoration(activityContext!!, 0, 10))
        }
    }
}
