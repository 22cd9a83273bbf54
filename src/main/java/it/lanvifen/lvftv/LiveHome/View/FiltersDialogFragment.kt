/*
 * Dialog that lists the filter categories it receives in its "filters" argument and reports the
 * position of a tapped row to a registered listener. A close button dismisses it. The caller must
 * put a parcelable ArrayList under "filters" and set the listener before any row is tapped,
 * because both are read with non-null assertions. The dialog uses the app theme and its own window
 * animation.
 */
package it.lanvifen.lvftv.LiveHome.View

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.Models.LiveFilterCategory

class FiltersDialogFragment: DialogFragment(), AdapterView.OnItemClickListener {

    var mListener: OnListItemClickedListener? = null

    companion object {
        var TAG = "FiltersDialogFragment"
            private set
    }

    fun setOnListItemSelectedListener(listener: OnListItemClickedListener) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.filters_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog already exists here, so its window can take the animation style.
        requireDialog().window?.setWindowAnimations(R.style.DialogAnimation)

        val linearLayout: LinearLayout = view.findViewById(R.id.linear)
        // The list is built in code and appended to the "linear" container from the inflated
        // layout.
        val listView = ListView(view.context)
        linearLayout.addView(listView)

        val filters: ArrayList<LiveFilterCategory> = arguments?.getParcelableArrayList("filters")!!
        // ArrayAdapter shows each category's toString in list_item, which therefore has to be a
        // TextView layout.
        listView.adapter = ArrayAdapter(view.context, R.layout.list_item, filters)
        listView.onItemClickListener = this

        view.findViewById<AppCompatImageView>(R.id.btn_close).setOnClickListener {
            Log.i(TAG, "btn clicked")
            dismiss()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position is the index into the "filters" argument list.
        mListener!!.onListItemClick(position)
    }
}
