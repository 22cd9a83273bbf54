/*
 * Holder for tab carousel rows; card is itemView cast to TabCarousel, not TabCarouselCell,
 * throwing ClassCastException otherwise.
 */
package it.lanvifen.lvftv.UXClasses.Layout

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.UXClasses.Layout.Tab.TabCarousel

class TabCarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var card: TabCarousel = itemView as TabCarousel
}
