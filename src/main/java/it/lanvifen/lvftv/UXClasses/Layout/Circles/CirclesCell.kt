/*
 * Shows one titled horizontal row of circles for a Widget, or hides itself when the widget has no
 * items. Inflation hands the inner RecyclerView to the recyclerView setter, which attaches a
 * horizontal layout manager and this cell's single CircleAdapter. setType then copies the widget's
 * items, shows or hides the heading, passes the presenter to the adapter and refreshes it. Because
 * of that last step, presenter must be assigned before setType is called.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Circles

import android.content.Context
import android.util.AttributeSet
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

class CirclesCell : LinearLayout {
    private var adapter: CircleAdapter = CircleAdapter()
    var recyclerView: RecyclerView? = null
        set(value) {
            field = value

            // Any non-null view assigned here gets a horizontal LinearLayoutManager and the same
            // adapter instance; assigning null wires nothing.
            field?.let {
                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                it.layoutManager = layoutManager
                it.adapter = this.adapter
            }
        }
    /**
     * Local copy of the current widget's items, cleared on every setType, while the adapter reads
     * the widget's own collection.
     */
    val items: MutableCollection<ItemWidget> = arrayListOf()
    lateinit var presenter: BaseVideoContracts.Presenter

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    private var type: Widget? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        recyclerView = findViewById(R.id.videos_recycler)
    }

    fun getType(): Widget? {
        return type
    }

    fun setType(value: Widget?) {
        type = value

        this.items.clear()

        value?.items?.let {
            this.items.addAll(it)

            // Replaced only when the widget has an item collection; otherwise the adapter keeps
            // the collection it last held.
            this.adapter.items = it
        }

        if (items.isEmpty()) {
            val header: AppCompatTextView? = findViewById(R.id.header_title)
            header?.visibility = GONE

            this.recyclerView?.visibility = GONE
            // The whole cell collapses, so an empty widget takes no space in its parent.
            this.visibility = GONE

            // Reading presenter here throws if it was never assigned, even for an empty widget.
            this.adapter.presenter = presenter
            this.adapter.notifyDataSetChanged()
        } else {
            // A reused cell shown empty before shows its list again.
            this.recyclerView?.visibility = VISIBLE
            this.visibility = VISIBLE
            // Controllo se ho qualche header da poter inserire...
            val heading = value?.heading
            // An empty heading string counts as no heading and hides the title view.
            if (heading != null && heading != "") {
                val header: AppCompatTextView? = findViewById(R.id.header_title)
                header?.let { title ->
                    title.visibility = VISIBLE
                    // When the translation is null, the title text is set to null.
                    title.text = Translation.getWordTranslated(heading)?.capitalizeFirstLetter()
                }
            } else {
                val header: AppCompatTextView? = findViewById(R.id.header_title)
                header?.visibility = GONE
            }

            this.adapter.presenter = presenter
            this.adapter.notifyDataSetChanged()
        }
    }
}
