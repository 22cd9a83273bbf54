/*
 * Shows a titled horizontal carousel of cards for one Widget. After inflation it finds its
 * RecyclerView and header and attaches a horizontal LinearLayoutManager and a CardCarouselAdapter.
 * setType then refills the item list from the widget, sets the translated heading, hands the
 * presenter to the adapter and refreshes it. presenter has to be assigned before setType is
 * called.
 */
package it.lanvifen.lvftv.UXClasses.Layout.CardCarousel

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

class CardsCarouselCell : LinearLayout {

    var headerTitle: AppCompatTextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Cleared and refilled on each setType; the adapter reads this same collection rather than a
     * copy.
     */
    private val itemList: MutableCollection<ItemWidget> = mutableListOf()
    private var type: Widget? = null
    private var adapter: CardCarouselAdapter = CardCarouselAdapter()
    lateinit var presenter: BaseVideoContracts.Presenter

    constructor(ctx: Context) : super(ctx) {

    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)  {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setRecyclerView(findViewById(R.id.recyclerView))
        headerTitle = findViewById(R.id.header_title)
    }

    fun getItems() : Collection<ItemWidget> {
        return itemList
    }

    fun getRecyclerView() : RecyclerView? {
        return recyclerView
    }

    fun setRecyclerView(value : RecyclerView?) {
        recyclerView = value
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.adapter = adapter
    }

    fun getType() : Widget? {
        return type
    }

    fun setType(value: Widget?) {
        type = value
        itemList.clear()
        type?.items?.let {
            itemList.addAll(it)
        }
        // The adapter holds the copy, so a widget without items leaves it empty.
        adapter.items = itemList
        // A heading is passed through Translation before capitalizing; without one the header text
        // is set to null.
        if (type?.heading != null) {
            headerTitle?.text =
            Translation.getWordTranslated(type?.heading!!)?.capitalizeFirstLetter()
        } else {
            headerTitle?.text = type?.heading?.capitalizeFirstLetter()

        }
        // Throws if presenter was never assigned, since it is lateinit.
        adapter.presenter = presenter
        adapter.notifyDataSetChanged()
    }
}
