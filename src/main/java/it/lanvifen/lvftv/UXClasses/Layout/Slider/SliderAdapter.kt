/*
 * Shows each ItemWidget as a full card in a RecyclerView and turns a tap on a card's button into a
 * presenter call. onCreateViewHolder inflates the slider layout, and onBindViewHolder fills the
 * card and wires its button. A click is debounced, tracked and then handed to
 * presenter.loadVideoInfo.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Slider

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

class SliderAdapter : RecyclerView.Adapter<SliderAdapter.ViewHolder>() {
    var items: Collection<ItemWidget> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Shared by every card, so a click on one card also blocks clicks on the others for a second:
     * a click at 5000 ms passes, and a click at 5600 ms is dropped.
     */
    private var mLastClickTime: Long = 0

    /**
     * Must be set before any button is clicked, or reading it throws.
     */
    lateinit var presenter: BaseVideoContracts.Presenter

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry =  items.elementAt(position)
        holder.card.layoutWithItemWidget(entry)
        holder.card.button.setOnClickListener {

            Log.i("SliderAdapter", "onBindViewHolder clicked  ${entry.background_image} | ${entry.image}")

            // ignore repeated clicks within one second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return@setOnClickListener
            }
            mLastClickTime = SystemClock.elapsedRealtime()


            // A failing tracking call is only printed, so the video still loads.
            try{
                MyFirebase.trackClickCard(entry.id.toString());
            } catch (e: Exception) {
                e.printStackTrace()
            }
            presenter.loadVideoInfo(entry)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view  = inflater.inflate(R.layout.slider_view,parent,false)
        return ViewHolder(view)

    }

    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        var card:  SliderCell
        init {
            card = itemView.findViewById(R.id.card_slider)
        }

    }
}
