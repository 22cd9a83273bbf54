/*
 * Lays out a heading, a row of tab cells and a row of content cards for one Widget, whose child
 * widgets are the tabs. After inflation, onFinishInflate finds both RecyclerViews, and their
 * setters attach horizontal layout managers and the two adapters. Setting type refills the single
 * items list, which both adapters hold by reference, and resets both selections to the first tab.
 * It then either hides the whole carousel when there are no tabs or shows it with a translated
 * heading. presenter must be set before type, since the setter hands it to the content adapter.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.capitalizeFirstLetter

class TabCarousel : LinearLayout {

    val adapter = TabAdapter()
    private val tabAdapter = TabCarouselCellAdapter()
    /**
     * Cleared and refilled in place rather than replaced, so the collection the tab adapter
     * received in the tabRecyclerView setter keeps matching type.
     */
    var items: MutableCollection<Widget> = ArrayList()

    var recyclerView: RecyclerView? = null
        set(value) {
            field = value
            val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView?.layoutManager = manager
            recyclerView?.adapter = adapter
        }

    var tabRecyclerView: RecyclerView? = null
        set(value) {
            field = value
            val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            tabRecyclerView?.layoutManager = manager
            tabRecyclerView?.adapter = tabAdapter
            tabAdapter.items = items
        }


    lateinit var presenter: BaseVideoContracts.Presenter

    var type: Widget? = null
        set(value) {
            items.clear()

            // A null value leaves items empty, so the carousel is hidden below, and field keeps
            // its previous widget.
            if (value != null) {
                field = value
                items.addAll(value.widgets!!)

                adapter.items = items
            }

            // A new type starts on its first tab, and its tab row is redrawn.
            adapter.selectedTab = 0
            tabAdapter.tabPosition = 0
            tabAdapter.notifyDataSetChanged()

            if (items.isEmpty()) {
                findViewById<AppCompatTextView>(R.id.header_title)?.visibility = View.GONE
                recyclerView?.visibility = View.GONE
                visibility = GONE
                adapter.presenter = presenter
                adapter.notifyDataSetChanged()

                return
            }
            // A reused carousel hidden for an empty widget shows again.
            findViewById<AppCompatTextView>(R.id.header_title)?.visibility = View.VISIBLE
            recyclerView?.visibility = View.VISIBLE
            visibility = View.VISIBLE

            value?.let {
                // The heading is looked up in Translation and its first letter is capitalised; a
                // null heading or a missing translation gives null text.
                findViewById<AppCompatTextView>(R.id.header_title)?.let {
                    it.text = value.heading?.let {
                        Translation.getWordTranslated(it)?.capitalizeFirstLetter()
                    }
                }
            } ?: run {
                findViewById<AppCompatTextView>(R.id.header_title)?.let {
                    it.text = value?.heading?.capitalizeFirstLetter()
                }
            }

            adapter.presenter = presenter
            adapter.notifyDataSetChanged()
        }

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView?.isNestedScrollingEnabled = true

        tabRecyclerView = findViewById(R.id.tabRecyclerView)
    }
}
