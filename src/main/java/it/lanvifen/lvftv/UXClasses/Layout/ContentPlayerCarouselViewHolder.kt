/*
 * Holder for content player rows; card is itemView cast to ContentPlayerCell, and the cast throws
 * ClassCastException for any other view.
 */
package it.lanvifen.lvftv.UXClasses.Layout

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.UXClasses.Layout.ContentPlayer.ContentPlayerCell

class ContentPlayerCarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var card: ContentPlayerCell = itemView as ContentPlayerCell
}
