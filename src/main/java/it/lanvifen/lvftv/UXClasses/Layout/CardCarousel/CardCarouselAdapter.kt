/*
 * Feeds a RecyclerView with ItemWidget cards: each row inflates card_carousel_view, finds its
 * CardCarouselCell and lays it out from the item at that position. A click is dropped if it comes
 * within one second of the last accepted click. Otherwise it is tracked and then handed to the
 * presenter, which must be assigned before any click.
 */
package it.lanvifen.lvftv.UXClasses.Layout.CardCarousel

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvelor.app.Models.ViewModel.ItemWidget
import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.MyFirebase
import it.lanvifen.lvftv.R

class CardCarouselAdapter : RecyclerView.Adapter<CardCarouselAdapter.ViewHolder>() {

    /**
     * Shared by every card of this adapter, so an accepted click on one card blocks clicks on all
     * of them for the next second.
     */
    private var mLastClickTime: Long = 0
    var items: Collection<ItemWidget> = ArrayList()
    lateinit var presenter: BaseVideoContracts.Presenter

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.card_carousel_view, parent,false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items.elementAt(position)
        holder.card.layoutWithItemWidget(item)

        holder.card.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                // Example: after an accepted click at 5000 ms, a click at 5600 returns early,
                // while one at 6100 is taken and resets the mark.
                mLastClickTime = SystemClock.elapsedRealtime()
                // A tracking failure is only printed, so loadTeam still runs for the item.
                try {
                    MyFirebase.trackClickCard(item.id.toString())
                } catch (e:Exception){
                    e.printStackTrace()
                }
                presenter?.loadTeam(item)
            }
        })
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var card : CardCarouselCell

        init {
            card = itemView.findViewById(R.id.long_card) as CardCarouselCell
        }
    }

}
