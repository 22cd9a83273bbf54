/*
 * Holder for long card rows; card is itemView cast to LongCardsCell at construction, throwing
 * ClassCastException for other views.
 */
package it.lanvifen.lvftv.UXClasses.Layout

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.UXClasses.Layout.LongCard.LongCardsCell

class LongCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var card: LongCardsCell = itemView as LongCardsCell
}
