/*
 * Holder for circle carousel and api rows; card is itemView cast to CirclesCell, throwing
 * ClassCastException if it is not one.
 */
package it.lanvifen.lvftv.UXClasses.Layout

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.UXClasses.Layout.Circles.CirclesCell

class CirclesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var card: CirclesCell = itemView as CirclesCell
}
