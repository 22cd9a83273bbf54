/*
 * Shows a collection of ItemWidget values as HeaderCell rows. onCreateViewHolder inflates
 * header_cell_view, and the ViewHolder finds the HeaderCell in it. onBindViewHolder then hands
 * that cell the item at the position and attaches a click listener. HeadersCell replaces items and
 * presenter from outside and then refreshes the adapter itself. One lastClickTime serves every
 * row, so the one-second click gate applies across the whole list.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Header

import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvelor.app.Models.ViewModel.ItemWidget
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.R

class HeaderAdapter : RecyclerView.Adapter<HeaderAdapter.ViewHolder>() {

    /**
     * Read by position through elementAt, so row order is the collection's iteration order.
     */
    var items: Collection<ItemWidget> = ArrayList()

    /**
     * HeadersCell assigns this each time its widget changes.
     */
    lateinit var presenter: BaseVideoContracts.Presenter

    override fun getItemCount(): Int = items.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderAdapter.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.header_cell_view, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: HeaderAdapter.ViewHolder, position: Int) {
        val item = items.elementAt(position)
        holder.card.layoutWithItemWidget(item)
        holder.card.setOnClickListener {
            // The log runs before the gate below, so taps that are ignored are still logged.
            Log.i("HeaderAdapter", "onBindViewHolder clicked  " + item.background_image + " | " + item.image)

            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            } else {
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    /**
     * Starts at 0, so the first tap passes, because elapsedRealtime counts from boot. Since it is
     * shared, a tap on one row within 1000 ms of a tap on another row is ignored.
     */
    private var lastClickTime:Long = 0


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The inflated layout must hold a HeaderCell with id header_cell, or creating the holder
         * fails.
         */
        var card : HeaderCell = itemView.findViewById(R.id.header_cell)

    }
}
