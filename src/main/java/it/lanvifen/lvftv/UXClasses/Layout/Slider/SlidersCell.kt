/*
 * A horizontal, page-snapping strip of slider cards fed by a Widget. Inflation calls
 * onFinishInflate, which assigns recyclerView, and its setter wires the layout manager, the
 * SliderAdapter, snapping and a page indicator. Assigning type then copies the widget's items and
 * passes them and the presenter to the adapter. It shows the strip, or hides it when there are no
 * items. presenter must be set before type, because the type setter reads it.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Slider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.LinePagerIndicatorDecoration

class SlidersCell : LinearLayout {
    lateinit var presenter: BaseVideoContracts.Presenter

    constructor(ctx : Context ) :  super(ctx)
    constructor(ctx : Context, attrs : AttributeSet) : super(ctx, attrs)

    var recyclerView : RecyclerView? = null
        set(recyclerView) {
            field = recyclerView
            val manager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
            recyclerView?.layoutManager  = manager
            recyclerView?.adapter = adapter

            // enable horizontal scroll like pager
            val snapHelper: SnapHelper = PagerSnapHelper()

            snapHelper.attachToRecyclerView(recyclerView)

            val linePagerIndicatorDecoration = LinePagerIndicatorDecoration()
            recyclerView!!.addItemDecoration(linePagerIndicatorDecoration);

        }

    private val adapter = SliderAdapter()


    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView = findViewById(R.id.recyclerViewSlider)
    }

    val items: MutableCollection<ItemWidget> = ArrayList()
    var type : Widget?= null
        set(value) {
            field = value
            items.clear()
            value?.items?.let { items.addAll(it) }
            // The adapter gets the widget's own collection, while items holds a copy. For a null
            // widget the adapter keeps its previous list, but the cell is hidden.
            if (value != null) adapter.items = value.items!!
            if(items.isEmpty()){
                recyclerView?.visibility = View.GONE
                visibility = View.GONE
                adapter.presenter  = this.presenter
                adapter.notifyDataSetChanged()
                return;
            }
            // A reused cell hidden for an empty widget shows again.
            recyclerView?.visibility = View.VISIBLE
            visibility = View.VISIBLE
            adapter.presenter  = this.presenter
            adapter.notifyDataSetChanged()



        }


}
