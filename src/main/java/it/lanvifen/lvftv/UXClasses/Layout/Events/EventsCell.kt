/*
 * Builds a titled horizontal shelf of event cards from a Widget. When inflation finishes, the
 * recycler is handed to the recyclerView setter, which attaches a horizontal LinearLayoutManager
 * and this cell's EventAdapter. Setting type copies the widget's items, shows or hides the shelf
 * and header, sets the header text and refreshes the adapter. presenter must be assigned before
 * type, since both branches of that setter read it.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Events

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

class EventsCell : LinearLayout {
    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    lateinit var presenter : BaseVideoContracts.Presenter

    var items: MutableCollection<ItemWidget> = arrayListOf()
    /**
     * Created at construction, before onFinishInflate runs, so the recyclerView setter always
     * finds it.
     */
    private var adapter = EventAdapter()


    override fun onFinishInflate() {
        super.onFinishInflate()
        this.recyclerView = findViewById(R.id.recycler_shelf)
    }

    var recyclerView: RecyclerView? = null
        set(value) {
            field = value
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            value?.layoutManager = layoutManager
            value?.adapter = adapter
        }

    var type: Widget? = null
        set(value) {
            field = value
            this.items.clear()
            value?.items?.let {
                this.items.addAll(it)
                // The adapter receives the widget's own collection, not the copy held in items.
                adapter.items = it
            }

            // A null widget or a null item list also ends up here, which hides the cell while the
            // adapter keeps its previous collection.
            if (this.items.isEmpty()) {
                findViewById<AppCompatTextView>(R.id.header_title)?.visibility = View.GONE
                this.recyclerView?.visibility = View.GONE
                this.visibility = View.GONE
                adapter.presenter = presenter
                adapter.notifyDataSetChanged()

                return
            }
            // A reused cell hidden for an empty widget shows again.
            findViewById<AppCompatTextView>(R.id.header_title)?.visibility = View.VISIBLE
            this.recyclerView?.visibility = View.VISIBLE
            this.visibility = View.VISIBLE

            // The heading is looked up through Translation before it is capitalized. With no
            // heading, the else branch sets null text, which a TextView shows as empty.
            if (value?.heading != null) {
                findViewById<AppCompatTextView>(R.id.header_title)?.text=  Translation.getWordTranslated(value.heading!!)?.capitalizeFirstLetter()
            } else {
                findViewById<AppCompatTextView>(R.id.header_title)?.text= value?.heading?.capitalizeFirstLetter()
            }


            adapter.presenter = presenter
            adapter.notifyDataSetChanged()
        }

}
