/*
 * A card view that fills its title and logo from an ItemWidget once its inflated children are
 * available. onFinishInflate looks up the child views, and layoutWithItemWidget can only run after
 * that, because it writes to lateinit fields.
 */
package it.lanvifen.lvftv.UXClasses.Layout.LongCard

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.squareup.picasso.Picasso

import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.capitalizeFirstLetter

class LongCardCell : CardView {

    var itemWidget: ItemWidget? = null

    //header
    lateinit var overTitle: TextView
    lateinit var title: TextView
    lateinit var image: AppCompatImageView
    lateinit var logo: AppCompatImageView

    lateinit var categoryTitle: TextView
    lateinit var description: TextView

    var presenter: BaseVideoPresenter? = null

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    /**
     * Only title, image and logo are looked up here, so only those fields may be read after
     * inflation.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        title = findViewById(R.id.title)

        image = findViewById(R.id.image)
        logo = findViewById(R.id.logo)

    }

    fun layoutWithItemWidget(itemWidget: ItemWidget) {
        this.itemWidget = itemWidget


        // A null title sets null text, which clears the label rather than keeping the previous
        // item's title.
        title.text = itemWidget.title?.capitalizeFirstLetter()

        // Picasso loads the item's image asynchronously, so the logo fills in after this method
        // returns.
        val creator = Picasso.with(context)
                .load(itemWidget.image)

        creator.into(logo)

    }
}
