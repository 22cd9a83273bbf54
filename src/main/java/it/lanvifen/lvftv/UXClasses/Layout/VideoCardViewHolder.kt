/*
 * Wraps a row whose item view must itself be a VideoCardsCell; any other view fails the cast.
 */
package it.lanvifen.lvftv.UXClasses.Layout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.lanvifen.lvftv.UXClasses.Layout.VideoCard.VideoCardsCell

class VideoCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var card: VideoCardsCell = itemView as VideoCardsCell

}
