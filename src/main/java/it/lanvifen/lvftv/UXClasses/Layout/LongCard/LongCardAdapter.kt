/*
 * Shows a row of clickable cards backed by a RecyclerView adapter whose items and presenter are
 * assigned from outside before binding. Each bound card gets its item's layout and a click handler
 * that throttles repeat taps, records the tap for analytics and then asks the presenter to load
 * that item's video info.
 */
package it.lanvifen.lvftv.UXClasses.Layout.LongCard

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.MyFirebase
import it.lanvifen.lvftv.R

class LongCardAdapter : RecyclerView.Adapter<LongCardAdapter.ViewHolder>(){

    /**
     * One timestamp shared by every card, so a tap on any card blocks taps on all cards for the
     * next second.
     */
    private var mLastClickTime: Long = 0

    var items: Collection<ItemWidget> = mutableListOf()
    /**
     * Must be assigned before any card is tapped, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: BaseVideoContracts.Presenter

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.long_card_view, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // elementAt walks the collection up to position unless it is a List, where it indexes
        // directly.
        val item = items.elementAt(position)

        holder.card.layoutWithItemWidget(item)

        holder.card.setOnClickListener {
            // preventing double, using threshold of 1000 ms
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }

            mLastClickTime = SystemClock.elapsedRealtime()

            // A tracking failure is only printed, so the video still loads.
            try {
                MyFirebase.trackClickCard(item.id.toString())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            presenter.loadVideoInfo(item)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The long_card_view layout must contain a LongCardCell with id long_card, or this cast
         * fails at inflation.
         */
        var card: LongCardCell = itemView.findViewById(R.id.long_card)

    }
}
