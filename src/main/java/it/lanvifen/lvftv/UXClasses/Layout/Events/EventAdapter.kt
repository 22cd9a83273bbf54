/*
 * Supplies ItemWidget rows to a RecyclerView. Each row inflates event_carousel_view and is bound
 * through its EventCell. A tap logs the item id to analytics and passes the item to the presenter,
 * so presenter must be assigned before any card is tapped.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Events

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.MyFirebase
import it.lanvifen.lvftv.R

class EventAdapter(): RecyclerView.Adapter<EventAdapter.ViewHolder>() {
    lateinit var presenter: BaseVideoContracts.Presenter
    var items: Collection<ItemWidget> = arrayListOf()

    /**
     * Holds the time of the last accepted tap and is shared by every card in this adapter, so one
     * tap blocks taps on all cards for a second.
     */
    private var mLastClickTime: Long = 0

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var card : EventCell = itemView.findViewById(R.id.event_carousel_card)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.event_carousel_view, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item: ItemWidget = items.elementAt(position)

        holder.card.layoutWithItemWidget(item)
        holder.card.setOnClickListener {
            // Click Protection
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()

            // Tracking errors are caught so that the video still loads.
            try {
                MyFirebase.trackClickCard(item.id.toString())
            }
            catch (e: Exception) {
                e.printStackTrace()
            }

            this.presenter.loadVideoInfo(item)
        }
    }

}
