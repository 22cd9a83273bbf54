/*
 * Feeds a horizontal row of highlight cards. Each row inflates a card layout and fills its
 * HilightCell from the ItemWidget at that position. A click on a card records a tracking event,
 * then asks the presenter to load that item's video. The owner must assign presenter and items
 * before rows are bound, and a click before presenter is set throws. One click timestamp is shared
 * by all rows, so the one-second guard applies across the whole row, not per card.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Hilights

import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvelor.app.Models.ViewModel.ItemWidget
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.MyFirebase
import it.lanvifen.lvftv.R

class HilightAdapter : RecyclerView.Adapter<HilightAdapter.ViewHolder>() {

    lateinit var presenter: BaseVideoContracts.Presenter

    /**
     * Elapsed-realtime milliseconds of the last accepted click on any card of this adapter. It
     * stays zero until the first click.
     */
    private var mLastClickTime: Long = 0

    /**
     * Rows read this with elementAt, so the collection's iteration order decides which item each
     * position shows.
     */
    var items: Collection<ItemWidget> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.hilight_carousel_view, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = items.elementAt(position)

        holder.card.layoutWithItemWidget(item)

        holder.card.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View)
            {
                Log.i("HilightAdapter", "onBindViewHolder clicked ${holder.card.image} | ${item.background_image} | ${item.image}")
                // Ignore clicks arriving within one second of the previous one
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                // Only accepted clicks move the timestamp. With clicks at 5000, 5600 and 6100 ms,
                // the first is accepted, the second is dropped (600 < 1000) and the third is
                // accepted (1100 since 5000).
                mLastClickTime = SystemClock.elapsedRealtime()
                // A failing tracking call is only printed, so the video still loads.
                try {
                    MyFirebase.trackClickCard(item.id.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                presenter.loadVideoInfo(item)
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var card: HilightCell

        init {
            card = itemView.findViewById(R.id.hilight_carousel_card)
        }
    }
}
