/*
 * Holder for event carousel rows, giving LayoutAdapter itemView as an EventsCell; a view of
 * another class throws ClassCastException.
 */
package it.lanvifen.lvftv.UXClasses.Layout

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.UXClasses.Layout.Events.EventsCell

class EventCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var card: EventsCell = itemView as EventsCell
}
