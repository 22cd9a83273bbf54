/*
 * Shows one ItemWidget as a card with a title, a background picture and an optional logo.
 * onFinishInflate looks up the three child views, so layoutWithItemWidget can run only after
 * inflation. It runs again whenever a reused cell receives a new item, which means it must reset
 * every view it touches. Picasso loads both pictures asynchronously from the item's image fields.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.squareup.picasso.Picasso
import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.capitalizeFirstLetter

class HeaderCell : CardView {

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    /**
     * title, image and headerLogo are lateinit and set in onFinishInflate. Reading any of them
     * before then throws.
     */
    lateinit var title: TextView

    lateinit var image: AppCompatImageView

    lateinit var headerLogo: AppCompatImageView

    /**
     * Holds the most recent item passed to layoutWithItemWidget, and stays null until the first
     * call.
     */
    var itemWidget: ItemWidget? = null

    var presenter: BaseVideoPresenter? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        title = findViewById(R.id.header_title)
        image = findViewById(R.id.header_image)
        headerLogo = findViewById(R.id.header_logo)
    }

    fun layoutWithItemWidget(itemWidget: ItemWidget) {
        this.itemWidget = itemWidget
        // A null title sets the text to null, which shows empty text and clears an earlier item's
        // title.
        this.title.text = itemWidget.title?.let { capitalizeFirstLetter(it) }
        // The placeholder shows until the background arrives, so a reused cell does not briefly
        // show the previous item's picture.
        Picasso.with(context).load(itemWidget.background_image)
                .placeholder(R.drawable.placeholder)
                .into(image)
        // The logo shows only for an item that has one, so a reused cell drops an earlier logo.
        if(itemWidget.image!=null){
            Picasso.with(context).load(itemWidget.image)
                    .into(headerLogo)
            headerLogo.visibility = View.VISIBLE
        } else {
            headerLogo.visibility = View.GONE
        }
    }

}
