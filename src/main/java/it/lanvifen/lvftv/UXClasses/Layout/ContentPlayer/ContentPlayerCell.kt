/*
 * Shows an ItemWidget's title, description, date, subtitle and live flag in child views of an
 * inflated LinearLayout. onFinishInflate caches those child views in the lateinit fields, so it
 * must run before layoutWithItemWidget. Otherwise the first field read throws
 * UninitializedPropertyAccessException. layoutWithItemWidget also keeps the bound item in
 * itemWidget.
 */
package it.lanvifen.lvftv.UXClasses.Layout.ContentPlayer

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.capitalizeFirstLetter

class ContentPlayerCell : LinearLayout {
    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    lateinit var title : TextView
    lateinit var description : TextView
    lateinit var dateTitle : TextView
    lateinit var categoryTitle : TextView
    lateinit var liveLayout : LinearLayout

    lateinit var presenter : BaseVideoContracts.Presenter

    var itemWidget: ItemWidget? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.title = findViewById(R.id.title)
        this.description = findViewById(R.id.description)
        this.dateTitle = findViewById(R.id.date_title)
        this.categoryTitle = findViewById(R.id.category_title)
        this.liveLayout = findViewById(R.id.liveLayout)
    }

    fun layoutWithItemWidget(itemWidget: ItemWidget) {
        this.itemWidget = itemWidget

        // A null title gives null text, which a TextView shows as empty.
        this.title.text = itemWidget.title?.capitalizeFirstLetter()
        Log.i("nadia","item $itemWidget")
        if(itemWidget.description != null)
            this.description.text = itemWidget.description
        else
            this.description.text = ""

        // Date and subtitle are written only when present, so a null leaves the view's earlier
        // text in place.
        if(itemWidget.date != null)
            this.dateTitle.text = itemWidget.date

        if(itemWidget.subtitle != null)
            this.categoryTitle.text = itemWidget.subtitle


        // Only a live value of true changes liveLayout; null or false leaves its visibility as it
        // was.
        itemWidget.live?.let {
            Log.i("nadia","live $it")
            if(it)
                this.liveLayout.visibility = View.VISIBLE
        }
    }
}
