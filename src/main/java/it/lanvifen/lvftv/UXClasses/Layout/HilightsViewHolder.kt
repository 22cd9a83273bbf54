/*
 * Holder for hilight carousel rows and the adapter's fallback rows; card is itemView cast to
 * HilightsCell, else ClassCastException.
 */
package it.lanvifen.lvftv.UXClasses.Layout

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.UXClasses.Layout.Hilights.HilightsCell

class HilightsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var card: HilightsCell = itemView as HilightsCell
}
