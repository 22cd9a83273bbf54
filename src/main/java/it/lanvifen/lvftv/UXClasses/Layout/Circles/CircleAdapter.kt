/*
 * Feeds a horizontal list of circular cells from a collection of ItemWidget values and sends taps
 * to the presenter. Each bound CircleCell draws its item, and its click listener picks loadLeague
 * or loadCategoryGroup from which ids are set. The owner must assign items and presenter before
 * binding or tapping; CirclesCell does both in setType.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Circles

import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.R

class CircleAdapter : RecyclerView.Adapter<CircleAdapter.ViewHolder>() {

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        var card: CircleCell = itemView.findViewById(R.id.circle_cell)
    }

    var items: Collection<ItemWidget> = arrayListOf()

    /**
     * Time of the last accepted click on the SystemClock.elapsedRealtime scale, shared by every
     * row, so one accepted tap blocks taps on all rows for a second.
     */
    private var mLastClickTime: Long = 0
    lateinit var presenter: BaseVideoContracts.Presenter

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {

        val v = LayoutInflater.from(parent.context).inflate(R.layout.circle_carousel_view, parent, false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = items.elementAt(position)
        val card = holder.card

        card.layoutWithItemWidget(item)
        card.setOnClickListener {
            Log.i("CircleAdapter", "onBindViewHolder clicked id=" + item.id + " | " + item.title + " | " + item.id_real_category)

            // Logica Anti-Multiple Click
            if ((SystemClock.elapsedRealtime() - mLastClickTime < 1000)) {
                return@setOnClickListener
            }
            // Only accepted clicks move the timestamp: after a tap accepted at 1000 ms, a tap at
            // 1500 ms is dropped and the next tap from 2000 ms on passes.
            mLastClickTime = SystemClock.elapsedRealtime()

            // Gestisco i diversi tipi di click.
            if (item.id != null && item.id_sport != null && item.id_category == null) {
                // The two tests differ only on id_category, so at most one presenter call runs,
                // and none runs when id or id_sport is null.
                Log.i("CircleAdapter", "onBindViewHolder clicked loadLeague")
                this.presenter.loadLeague(item)
            }

            if (item.id != null && item.id_sport != null && item.id_category != null) {
                this.presenter.loadCategoryGroup(item)
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }
}
