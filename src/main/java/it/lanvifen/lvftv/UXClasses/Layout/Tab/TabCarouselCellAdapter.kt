/*
 * Binds one tab cell per widget in items, colouring the cell at tabPosition with the accent colour
 * and every other cell with the primary colour. Clicking a cell stores its position both here and
 * in the owning TabCarousel's content adapter. It then refreshes both adapters, so the highlight
 * moves and the content row shows the chosen widget's items.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Tab

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.Layout.TabCarouselCellViewHolder

class TabCarouselCellAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: Collection<Widget> = ArrayList()
    private val TAG: String = "TabCarouselCellAdapter"

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val v = LayoutInflater.from(parent.context).inflate(R.layout.tab_carousel_cell, parent, false)
        return TabCarouselCellViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val widget = items.elementAt(position)
        val cell = (viewHolder as TabCarouselCellViewHolder).card

        //listener to select a different type
        cell.setOnClickListener {
            (it.parent.parent as TabCarousel).adapter.selectedTab = position
            // it.parent is the tab RecyclerView, so the cast to TabCarousel requires that
            // RecyclerView to be a direct child of the carousel.
            val parent = it.parent as RecyclerView
            tabPosition = position
            parent.adapter?.notifyDataSetChanged()

            (it.parent.parent as TabCarousel).adapter.notifyDataSetChanged()
        }

        if (position == tabPosition) cell.setBackgroundColor(cell.resources.getColor(R.color.colorAccent))
        else cell.setBackgroundColor(cell.resources.getColor(R.color.colorPrimary))
        cell.layoutWithItemWidget(widget)

    }

    /**
     * Starts at 0, matching TabAdapter.selectedTab, so the first tab is both highlighted and
     * shown; TabCarousel resets both for a new type.
     */
    var tabPosition = 0


}
