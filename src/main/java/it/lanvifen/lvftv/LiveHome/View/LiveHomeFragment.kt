/*
 * Shows a live schedule screen: a month header, a filter button that opens a list dialog, a
 * settings popup menu, and a row of day tabs over a view pager of per-day fragments. Lifecycle
 * events and user choices go to the presenter, and results come back through the view methods
 * showLiveCategories and showFragments. The binding is inflated once per fragment instance and
 * reused, so listeners are attached only on the first onCreateView. The selected day and filter
 * tabs are tracked in fields, and the day selection is reapplied after a short delay once the tabs
 * are built.
 */
package it.lanvifen.lvftv.LiveHome.View

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.google.android.material.tabs.TabLayout

import it.lanvifen.lvftv.BaseVideo.BaseVideoFragment
import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.LiveDay.View.LiveDayFragment
import it.lanvifen.lvftv.LiveHome.LiveHomeContracts
import it.lanvifen.lvftv.LiveHome.LiveHomePresenter
import it.lanvifen.lvftv.Models.LiveFilterCategory
import it.lanvifen.lvftv.Models.SchedulePagingItem
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.BorderFrameLayout
import it.lanvifen.lvftv.UXClasses.capitalizeFirstLetter
import it.lanvifen.lvftv.databinding.FragmentLiveHomeBinding

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import kotlin.Pair

class LiveHomeFragment : BaseVideoFragment(), LiveHomeContracts.View {
    /**
     * Hands the message to the base class dialog, with null as the second argument.
     */
    override fun showAlertForEventError(string: String) {
        showCustomDialog(string, null)
    }

    val TAG = "LiveHomeFragment"
    /**
     * Created with this fragment as its view when the fragment is constructed; every use goes
     * through ?. so calls made after onDestroy clears it do nothing.
     */
    var presenter: LiveHomeContracts.Presenter? = LiveHomePresenter(this)
    /**
     * Kept across view recreations: onCreateView inflates only while this is null, so later calls
     * return the same root.
     */
    var binding: FragmentLiveHomeBinding? = null
    /**
     * Stays null until showFragments runs; onCreateView uses that to decide whether data still has
     * to be loaded.
     */
    var adapter: LiveDayFragmentPagerAdapter? = null
    var listener: TabLayout.OnTabSelectedListener? = null
    /**
     * Filled by showLiveCategories with addAll, so a second call appends to the existing entries
     * rather than replacing them.
     */
    var filters: MutableCollection<LiveFilterCategory> = mutableListOf()
    var currentFilterTabSelected = 0
    var currentDayTabSelected = 0

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        // The presenter is told before the base class pauses, the reverse of onResume, where it is
        // told after.
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        // Dropping the presenter turns later dialog, menu and tab callbacks into no-ops.
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding already exists when the presenter starts.
        presenter?.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (binding == null) {
            binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_live_home, container, false
            )

            val date = Calendar.getInstance().time
            // Uses Italian month names, so a date in March gives "marzo", which capitalize turns
            // into "Marzo".
            val month = SimpleDateFormat("MMMM", Locale.ITALIAN).format(date).capitalize()
            binding?.monthTitle?.setText(month)

            binding?.scheduled?.setOnClickListener {

                // Copies the current filters into an ArrayList, as putParcelableArrayList
                // requires, so the dialog gets whatever has been collected at click time.
                val bundle = Bundle()
                bundle.putParcelableArrayList(
                    "filters",
                    ArrayList<LiveFilterCategory>(filters.toList())
                )

                val optionDialog = FiltersDialogFragment()
                optionDialog.arguments = bundle

                val transaction =
                    requireActivity().getSupportFragmentManager().beginTransaction()
                optionDialog.show(transaction, FiltersDialogFragment.TAG)
                // The listener is attached after show; show only commits a transaction, so the
                // listener is in place before any row can be clicked.
                optionDialog.setOnListItemSelectedListener(object : OnListItemClickedListener {
                    override fun onListItemClick(position: Int) {
                        // The clicked row's position is passed on as the filter index.
                        presenter?.filterForIndex(position)
                        optionDialog.dismiss()
                    }
                })
            }

            binding?.settings?.setOnClickListener {
                // popupMenu comes from the base class; the listener is reset on every click.
                // Unknown item ids call nothing but still return true, which consumes the click.
                popupMenu?.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        if (item.itemId == R.id.support) {
                            Log.i(TAG, "support clicked")
                            presenter?.showSupport()
                        } else if (item.itemId == R.id.privacy) {
                            presenter?.showPrivacy()
                        } else if (item.itemId == R.id.cookies) {
                            presenter?.showCookies()
                        } else if (item.itemId == R.id.tos) {
                            presenter?.showTos()
                        }

                        return true
                    }
                })
                popupMenu?.show()
            }


            binding?.scheduled?.setText(Translation.getWordTranslated("\$t(FILTRO)"))
        }

        // After the first showFragments the adapter exists, so coming back to this view does not
        // trigger a second load.
        if (adapter == null) {
            presenter?.loadData()
        }
        return binding?.root
    }

    override fun showLiveCategories(categories: Collection<LiveFilterCategory>) {
        Log.i(TAG, "showLiveCategories $categories")
        filters.addAll(categories)
        listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // The cast assumes each filter tab has a TextView as its custom view; a null or
                // different view throws here.
                val textView = tab.getCustomView() as TextView
                textView.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.tab_live_home_selected
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView = tab.getCustomView() as TextView
                textView.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.tab_live_home_unselected
                    )
                )
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val textView = tab.getCustomView() as TextView
                textView.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.tab_live_home_selected
                    )
                )
                // The tab position is used as the filter index, the same way the dialog passes its
                // row position.
                presenter?.filterForIndex(tab.position)
                currentFilterTabSelected = tab.position
            }
        }

    }

    /**
     * collection.first holds the day fragments with their paging items in tab order, and
     * collection.second is the index of the day to preselect.
     */
    override fun showFragments(collection: Pair<Collection<Pair<LiveDayFragment, SchedulePagingItem>>, Int>) {
        val fragments = mutableListOf<LiveDayFragment>()

        for (pair in collection.first) {
            fragments.add(pair.first)
        }

        // A new adapter is built on each call; the child fragment manager is used because the day
        // pages are nested inside this fragment.
        adapter = LiveDayFragmentPagerAdapter(
            requireContext(), getChildFragmentManager(),
            fragments
        )

        binding?.viewpager?.adapter = adapter
        // setupWithViewPager creates one tab per page, which is why getTabAt(index) in the loop
        // below finds a tab for every item.
        binding?.tabsDays?.setupWithViewPager(binding?.viewpager)

        for (index in 0 until collection.first.size) {
            val item = collection.first.elementAt(index).second
            val tab = LayoutInflater.from(context).inflate(
                R.layout.live_day_tab,
                null
            )

            // The cast assumes the root of live_day_tab is a BorderFrameLayout.
            val dayTab = tab as BorderFrameLayout

            (dayTab.findViewById<TextView>(R.id.day))!!.text = item.dateText
            (dayTab.findViewById<TextView>(R.id.month))!!.text = item.weekdayText
            (dayTab.findViewById<TextView>(R.id.month_hidden))!!.text = item.monthText

            // Only the preselected tab is styled here: with second = 3 the fourth tab gets the
            // corner_radius background and light text, and the others keep the layout defaults.
            if (index == collection.second) {
                dayTab.setBackgroundDrawable(resources.getDrawable(R.drawable.corner_radius))
                (dayTab.findViewById<TextView>(R.id.day))!!.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.textColorLight
                    )
                )

                (dayTab.findViewById<TextView>(R.id.month))!!.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.textColorLight
                    )
                )
            }

            binding?.tabsDays?.getTabAt(index)?.customView = tab
        }
        Log.i(TAG, "collection second ${collection.second} | ${binding?.tabsDays?.tabCount}")
        currentDayTabSelected = collection.second

        binding?.tabsDays?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    with(it) {
                        (findViewById<TextView>(R.id.day))?.setTextColor(
                            ContextCompat.getColor(
                                this@LiveHomeFragment.context!!,
                                R.color.textColorLight
                            )
                        )
                        (findViewById<TextView>(R.id.month))?.setTextColor(
                            ContextCompat.getColor(
                                this@LiveHomeFragment.context!!,
                                R.color.textColorLight
                            )
                        )
                        // Selecting a day also updates the month header from the hidden month
                        // text, so moving to a day in the next month changes the title.
                        setBackgroundDrawable(this@LiveHomeFragment.resources.getDrawable(R.drawable.corner_radius))
                        currentDayTabSelected = tab.position
                        val month = findViewById<TextView>(R.id.month_hidden).text.toString()
                        binding?.monthTitle?.setText(month.capitalizeFirstLetter())
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    with(it) {
                        // setBackgroundColor below replaces this drawable, and the final
                        // assignment then sets unselected_day again, so the drawable is the
                        // background left in place.
                        background = this@LiveHomeFragment.resources.getDrawable(R.drawable.unselected_day)
                        (findViewById<TextView>(R.id.day))?.setTextColor(
                            ContextCompat.getColor(
                                this@LiveHomeFragment.context!!,
                                R.color.tab_live_day_unselected
                            )
                        )
                        (findViewById<TextView>(R.id.month))?.setTextColor(
                            ContextCompat.getColor(
                                this@LiveHomeFragment.context!!,
                                R.color.tab_live_day_unselected
                            )
                        )
                        setBackgroundColor(ContextCompat.getColor(this@LiveHomeFragment.context!!, R.color.liveDayBackground))
                        background = this@LiveHomeFragment.resources.getDrawable(R.drawable.unselected_day)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    with(it) {
                        (findViewById<TextView>(R.id.day))?.setTextColor(
                            ContextCompat.getColor(
                                this@LiveHomeFragment.context!!,
                                R.color.textColorLight
                            )
                        )
                        (findViewById<TextView>(R.id.month))?.setTextColor(
                            ContextCompat.getColor(
                                this@LiveHomeFragment.context!!,
                                R.color.textColorLight
                            )
                        )
                        // Overwritten two lines later, so a reselected tab ends with the
                        // corner_radius drawable.
                        setBackgroundColor(ContextCompat.getColor(this@LiveHomeFragment.context!!, R.color.liveDaySelectBackground))

                        background = this@LiveHomeFragment.resources.getDrawable(R.drawable.corner_radius)
                    }
                }
            }

        })

        // The selection is only posted when the tab layout's current tab differs from the one to
        // preselect.
        if (binding?.tabsDays != null) {
            if (binding?.tabsDays?.selectedTabPosition != currentDayTabSelected) {
                // Runs 900 ms later on the looper of the calling thread. The runnable reads
                // currentDayTabSelected when it runs, so a day the user picks in the meantime is
                // the one selected. Any exception is printed and then ignored.
                Handler().postDelayed(
                    object : Runnable {
                        override fun run() {
                            try {
                                binding?.tabsDays?.getTabAt(currentDayTabSelected)?.select()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }, 900
                )
            }
        }
    }

    override fun showErrorLoadingCategories(string: String) {
    }

    override fun showLoadingCategories() {
    }
}
