/*
 * Binds one carousel card. After inflation it looks up its title, image and logo children.
 * layoutWithItemWidget stores the item, shows its title with the first letter capitalized, and has
 * Picasso load the item's image into the logo view.
 */
package it.lanvifen.lvftv.UXClasses.Layout.CardCarousel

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

class CardCarouselCell : CardView {

    lateinit var title : TextView
    lateinit var overTitle : TextView
    lateinit var description : TextView
    lateinit var categoryTitle: TextView
    lateinit var image: AppCompatImageView
    lateinit var logo : AppCompatImageView


    var presenter : BaseVideoPresenter? = null
    var itemWidget : ItemWidget? = null

    constructor(ctx: Context) : super(ctx) {

    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {

    }

    /**
     * Children are looked up here, not in the constructors, because they exist only once the
     * card's XML has been inflated; layoutWithItemWidget depends on title and logo being set by
     * then.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Getting the views
        title = findViewById(R.id.title)
        image = findViewById(R.id.image)
        logo = findViewById(R.id.logo)


    }

    fun layoutWithItemWidget(itemWidget : ItemWidget) {
        this.itemWidget = itemWidget

        title?.text = itemWidget.title?.capitalizeFirstLetter()

        val creator = Picasso.with(context).load(itemWidget.image)
        creator.into(logo)

    }

}
