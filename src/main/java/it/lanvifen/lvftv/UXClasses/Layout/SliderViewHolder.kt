/*
 * Holder for slider rows; card is itemView cast to SlidersCell at construction, throwing
 * ClassCastException for any other view.
 */
package it.lanvifen.lvftv.UXClasses.Layout

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.UXClasses.Layout.Slider.SlidersCell

class SliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var card: SlidersCell = itemView as SlidersCell
}
