/*
 * A titled section holding a horizontal list of long cards. Inflation supplies the header and the
 * RecyclerView, and the RecyclerView setter attaches a layout manager and the shared adapter.
 * Setting type copies the widget's items, sets the translated heading and passes the presenter
 * down before the list is refreshed.
 */
package it.lanvifen.lvftv.UXClasses.Layout.LongCard

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.capitalizeFirstLetter

class LongCardsCell : LinearLayout {

    var headerTitle: AppCompatTextView? = null
    /**
     * The setter runs on each assignment but not for the null initializer, so its first call comes
     * from onFinishInflate, when adapter is already set.
     */
    var recyclerView: RecyclerView? = null
        set(value) {
            field = value

            val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            field?.layoutManager = manager

            field?.adapter = adapter
        }

    /**
     * Must be assigned before type, because the type setter reads it.
     */
    lateinit var presenter: BaseVideoContracts.Presenter

    private val adapter = LongCardAdapter()

    /**
     * The adapter holds this same list, so clearing and refilling it here changes what the adapter
     * shows.
     */
    val items: MutableCollection<ItemWidget> = mutableListOf()

    var type: Widget? = null
        set(value) {
            field = value

            items.clear()

            value?.items?.let {
                items.addAll(it)
            }
            // The adapter reads the copy, so a widget without items leaves it empty.
            adapter.items = items

            // A non-null heading is translated, and a null translation also leaves the header
            // empty. Without a heading, the header text is set to null.
            if(value?.heading != null) {
                headerTitle?.text = Translation.getWordTranslated(value.heading!!)?.capitalizeFirstLetter()
            } else {
                headerTitle?.text = value?.heading?.capitalizeFirstLetter()
            }

            adapter.presenter = presenter

            // Rebinds every visible card, because the whole list may have changed.
            adapter.notifyDataSetChanged()
        }

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // This assignment runs the recyclerView setter, which attaches the layout manager and
        // adapter.
        recyclerView = findViewById(R.id.long_recycler_view)
        headerTitle = findViewById(R.id.text_view_section_name)
    }
}
