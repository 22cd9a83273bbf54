/*
 * Renders one event card: a title, a date line built from the overtitle and subtitle, an image
 * loaded with Picasso and an optional badge. onFinishInflate looks up the child views.
 * layoutWithItemWidget, called by EventAdapter for each bound row, fills those views from an
 * ItemWidget and records it in itemWidget.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Events

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.squareup.picasso.Picasso

import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.capitalizeFirstLetter
import it.lanvifen.lvftv.UXClasses.concatDateAndGroup

class EventCell : LinearLayout {
    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    lateinit var image: AppCompatImageView
    lateinit var title: TextView
    lateinit var categoryTitle: TextView
    lateinit var description: TextView
    lateinit var date: TextView

    lateinit var leftBadge: LinearLayout

    var presenter: BaseVideoPresenter? = null

    var itemWidget: ItemWidget? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.image = findViewById(R.id.vod_image)
        this.title = findViewById(R.id.vod_title)
        this.leftBadge = findViewById(R.id.left_badge)
        this.date = findViewById(R.id.date_title)
    }

    fun layoutWithItemWidget(itemWidget: ItemWidget) {
        this.itemWidget = itemWidget
        // A null, empty or whitespace-only title hides the title view instead of setting its text.
        if (itemWidget.title.isNullOrBlank())
            this.title.visibility = View.GONE
        else
            this.title.text = itemWidget.title?.capitalizeFirstLetter()

        if (itemWidget.overtitle != null) {
            // concatDateAndGroup combines the overtitle with the subtitle. If capitalizing the
            // result throws, the uncapitalized text is shown instead.
            val dateConcat = concatDateAndGroup(itemWidget.overtitle,itemWidget.subtitle)

            try {
                this.date.text = dateConcat.capitalizeFirstLetter()
            } catch (e: Exception) {
                e.printStackTrace()
                this.date.text = dateConcat
            }
        }
        else {
            this.date.visibility = View.GONE
        }

        // The placeholder drawable shows while the image loads.
        Picasso.with(context).load(itemWidget.image)
                .placeholder(R.drawable.placeholder).into(this.image)

        // Any non-null topLeftBadge shows the badge; the badge's value itself is not read.
        itemWidget.topLeftBadge?.let { this.leftBadge.visibility = View.VISIBLE }
    }
}
