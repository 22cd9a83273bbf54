/*
 * Shows a horizontal row of video cards. Assigning recyclerView wires it to a private
 * VideoCardAdapter with a horizontal LinearLayoutManager. Assigning type copies the widget's items
 * into this view and the adapter, shows or hides the row, and refreshes the adapter.
 */
package it.lanvifen.lvftv.UXClasses.Layout.VideoCard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts

class VideoCardsCell : LinearLayout {

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet): super(ctx, attrs)

    /**
     * Created once per cell; every later type assignment updates this same adapter.
     */
    private var adapter = VideoCardAdapter()

    lateinit var presenter: BaseVideoContracts.Presenter

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    var recyclerView: RecyclerView? = null
        set(value) {
            // Assigning null stores null and the safe calls skip the wiring. Each non-null
            // assignment gets a fresh layout manager.
            field = value
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            field?.layoutManager = layoutManager
            field?.adapter = adapter
        }

    val items: MutableCollection<ItemWidget> = mutableListOf()

    var type: Widget? = null
        set(value) {
            field = value
            // Cleared first, so a type that is null or has null items leaves items empty and hides
            // the row.
            items.clear()

            value?.items?.let {
                items.addAll(it)
                // The adapter gets the widget's own collection, while items holds a separate copy
                // of it.
                adapter.items = it
            }
            
            // Hide when there are no items
            if(items.isEmpty())
            {
                recyclerView?.visibility = View.GONE
                visibility = View.GONE
            } else {
                recyclerView?.visibility = View.VISIBLE
                visibility = View.VISIBLE
            }
            
            // This reads the lateinit presenter, so presenter must be set before type or this
            // throws UninitializedPropertyAccessException.
            adapter.presenter = presenter
            adapter.notifyDataSetChanged()
        }
}
