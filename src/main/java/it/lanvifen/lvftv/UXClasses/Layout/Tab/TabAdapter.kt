/*
 * Feeds the content row of a tab carousel: of the widgets in items, only the one at selectedTab
 * supplies rows, and each row is bound into a highlight card layout. TabCarousel shares its widget
 * list with items, sets presenter and selectedTab, and calls notifyDataSetChanged after changing
 * either. A card click is tracked and then passed to presenter.loadVideoInfo, at most once per
 * second across all cards.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Tab

import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.MyFirebase
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.Layout.Hilights.HilightAdapter
import it.lanvifen.lvftv.UXClasses.Layout.Hilights.HilightCell

class TabAdapter: RecyclerView.Adapter<HilightAdapter.ViewHolder>() {

    private val TAG: String = "TabAdapter"

    /**
     * Must be set before the first card is clicked; TabCarousel assigns it whenever its type
     * changes.
     */
    lateinit var presenter: BaseVideoContracts.Presenter
    var items: Collection<Widget> = ArrayList()
    var selectedTab: Int = 0
    //To prevent double events issues
    private var mLastClickTime: Long = 0

    override fun getItemCount(): Int {
        // No rows while there is no selected widget or it has no items.
        val itemTab = items.elementAtOrNull(selectedTab)
        return itemTab?.items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HilightAdapter.ViewHolder {
        Log.i(TAG, "onCreateViewHolder $viewType | $parent ")
        val v = LayoutInflater.from(parent.context).inflate(R.layout.hilight_carousel_view, parent, false)
        return HilightAdapter.ViewHolder(v)
    }

    override fun onBindViewHolder(holder: HilightAdapter.ViewHolder, position: Int) {
        val itemsTab = items.elementAt(selectedTab)
        val item = itemsTab.items!!.elementAt(position)
        holder.card.layoutWithItemWidget(item)

        holder.card.setOnClickListener {
            Log.i(TAG, "onBindViewHolder clicked ${holder.card.image} " +
                    "| ${item.background_image} | ${item.image}")
            // Clicks within 1000 ms of the last accepted one are dropped: if a click is accepted
            // at 5000 ms, a click at 5600 ms is ignored and one at 6000 ms goes through.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            MyFirebase.trackClickCard(item.id.toString())
            presenter.loadVideoInfo(item)
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var card: HilightCell

        init {
            card = itemView.findViewById(R.id.hilight_carousel_card)
        }
    }

}
