/*
 * Holds a card carousel row for LayoutAdapter, with card being itemView cast once to
 * CardsCarouselCell; any other view class throws ClassCastException.
 */
package it.lanvifen.lvftv.UXClasses.Layout

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.UXClasses.Layout.CardCarousel.CardsCarouselCell

class CardCarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var card: CardsCarouselCell = itemView as CardsCarouselCell
}
