/*
 * Holder for header rows; card is itemView cast to HeadersCell at construction, throwing
 * ClassCastException if the view differs.
 */
package it.lanvifen.lvftv.UXClasses.Layout

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import it.lanvifen.lvftv.UXClasses.Layout.Header.HeadersCell

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var card: HeadersCell = itemView as HeadersCell
}
