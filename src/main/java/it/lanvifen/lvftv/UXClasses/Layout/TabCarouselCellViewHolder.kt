/*
 * Wraps a row view as a TabCarouselCell through card, cast at construction; a view of another
 * class throws ClassCastException.
 */
package it.lanvifen.lvftv.UXClasses.Layout

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.UXClasses.Layout.Tab.TabCarouselCell

class TabCarouselCellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var card: TabCarouselCell = itemView as TabCarouselCell
}
