/*
 * A titled section that holds one horizontal list of highlight cards. Setting type copies the
 * widget's items into the list and the adapter, then shows or hides the whole section. It also
 * sets the translated header and refreshes the adapter. The RecyclerView is found in
 * onFinishInflate, and its setter wires it to a horizontal layout manager and the cell's single
 * adapter. presenter must be assigned before type, because every path through the type setter
 * hands it to the adapter.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Hilights

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.capitalizeFirstLetter

class HilightsCell : LinearLayout {

    /**
     * Local copy of the current widget's items. It is cleared on each new type, so items never
     * pile up across widgets.
     */
    var items: MutableCollection<ItemWidget> = mutableListOf()

    var type: Widget? = null
        set(value) {
            field = value
            // Because the list is cleared first, a null widget or a null item list leaves items
            // empty, and the section is then hidden.
            items.clear()
            if (value != null && value.items != null) {
                this.items.addAll(value.items!!)
                this.adapter.items = value.items!!
            }
            // An empty list hides the header, the list and the cell itself with GONE, so an empty
            // widget takes no space.
            if (items.isEmpty()) {
                findViewById<AppCompatTextView>(R.id.header_title)?.visibility = View.GONE
                recyclerView?.visibility = View.GONE
                visibility = View.GONE
                adapter.presenter = presenter
                adapter.notifyDataSetChanged()
                return
            }
            // A reused cell hidden for an empty widget shows again.
            findViewById<AppCompatTextView>(R.id.header_title)?.visibility = View.VISIBLE
            recyclerView?.visibility = View.VISIBLE
            visibility = View.VISIBLE

            if (value?.heading != null) {
                // The heading goes through Translation.getWordTranslated before its first letter
                // is capitalized.
                findViewById<AppCompatTextView>(R.id.header_title)?.text = (Translation.getWordTranslated(value.heading!!))?.capitalizeFirstLetter()
            } else  {

                findViewById<AppCompatTextView>(R.id.header_title)?.text = value?.heading?.capitalizeFirstLetter()
            }

            adapter.presenter = presenter
            adapter.notifyDataSetChanged()
        }

    /**
     * One adapter per cell, kept across type changes and attached again whenever recyclerView is
     * set.
     */
    private val adapter = HilightAdapter()

    var recyclerView: RecyclerView? = null
        set(value) {
            field = value
            // The list is horizontal and not reversed, so the first item sits at the start of the
            // row.
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
        }

    lateinit var presenter : BaseVideoContracts.Presenter

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView = findViewById<RecyclerView>(R.id.hilights_recycler_view)
    }
}
