/*
 * Callback that receives the position of the row tapped in the filters dialog.
 */
package it.lanvifen.lvftv.LiveHome.View

public interface OnListItemClickedListener {
    fun onListItemClick(position: Int)
}
