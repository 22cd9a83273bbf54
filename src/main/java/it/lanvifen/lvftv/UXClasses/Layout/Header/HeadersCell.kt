/*
 * Shows one Widget's items as a horizontally scrolling row and hides itself when the widget has
 * none. Inflation runs onFinishInflate, which finds the RecyclerView. The recyclerView setter then
 * gives it a horizontal LinearLayoutManager and the single HeaderAdapter. Assigning type copies
 * the widget's items, passes them and the presenter to the adapter, and refreshes it. presenter
 * must be set before type, because the type setter reads it.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Header

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.R

class HeadersCell : LinearLayout {

    /**
     * A local copy that is refilled on every type change. The adapter is given the widget's own
     * collection instead.
     */
    var items: MutableCollection<ItemWidget> = ArrayList()
    /**
     * Created once per cell and attached again whenever recyclerView is assigned.
     */
    private val adapter = HeaderAdapter()
    /**
     * lateinit, and read inside the type setter, so assigning type before this throws.
     */
    lateinit var presenter: BaseVideoContracts.Presenter

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    var type: Widget? = null
        set(value) {
            field = value
            // Clearing first means a null widget or null item list leaves items empty, which hides
            // the cell below.
            this.items.clear()
            field?.items?.let {
                this.items.addAll(it)
                adapter.items = it
            }
            // For example, a widget with zero items hides the title, the list and the cell itself.
            if (this.items.isEmpty()) {
                // findViewById can return null here, and the ?. skips the title when the layout
                // has none.
                this.findViewById<AppCompatTextView>(R.id.header_title)?.visibility = GONE
                this.recyclerView?.visibility = GONE
                this.visibility = GONE
            } else {
                // A reused cell hidden for an empty widget shows again.
                this.findViewById<AppCompatTextView>(R.id.header_title)?.visibility = VISIBLE
                this.recyclerView?.visibility = VISIBLE
                this.visibility = VISIBLE
            }
            this.adapter.presenter = presenter
            // The whole collection may have changed, so the adapter redraws every row.
            adapter.notifyDataSetChanged()
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Assigning through the setter also attaches the layout manager and the adapter.
        recyclerView = findViewById(R.id.recyclerView)
    }

    var recyclerView: RecyclerView? = null
        set(value) {
            field = value
            // A new horizontal, non-reversed layout manager is created on each assignment.
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            field?.layoutManager = layoutManager
            field?.adapter = this.adapter
        }

}
