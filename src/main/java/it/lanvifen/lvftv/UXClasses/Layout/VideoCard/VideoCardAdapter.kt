/*
 * Supplies a RecyclerView with one card view per ItemWidget in items, each inflated from the
 * slider_view layout. The item count comes straight from items' size, so replacing items must be
 * followed by a notify call, as VideoCardsCell does after assigning them.
 */
package it.lanvifen.lvftv.UXClasses.Layout.VideoCard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.R

class VideoCardAdapter : RecyclerView.Adapter<VideoCardAdapter.ViewHolder>() {

    lateinit var presenter: BaseVideoContracts.Presenter
    private var mLastClickTime: Long = 0
    /**
     * VideoCardsCell replaces this whole collection rather than mutating it, and getItemCount and
     * onBindViewHolder both read it.
     */
    var items : Collection<ItemWidget> = mutableListOf()

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView itself adds the holder's view to the
        // parent.
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.slider_view, parent, false)
        return ViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // elementAt on a Collection indexes directly when it is a List and otherwise walks to the
        // position.
        val item = items.elementAt(position)
    }
}
