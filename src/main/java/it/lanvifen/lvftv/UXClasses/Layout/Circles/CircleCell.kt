/*
 * Shows one ItemWidget as a card with a capitalised title and an image loaded by Picasso;
 * CircleAdapter calls layoutWithItemWidget on each bind, after onFinishInflate has looked up the
 * image and title views.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Circles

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

class CircleCell : CardView {
    var itemWidget: ItemWidget? = null
    var presenter: BaseVideoPresenter? = null

    lateinit var image: AppCompatImageView
    lateinit var title: TextView

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Child views are looked up only once inflation finishes, so calling layoutWithItemWidget
        // before this point hits the uninitialised lateinit fields.
        this.image = findViewById(R.id.team_image)
        this.title = findViewById(R.id.header_title)
    }

    fun layoutWithItemWidget(itemWidget: ItemWidget) {
        this.itemWidget = itemWidget
        // A null title sets the text to null, so a recycled card does not keep the previous item's
        // title.
        this.title.text = itemWidget.title?.capitalizeFirstLetter()

        // The placeholder drawable stays in the view until Picasso delivers the image from
        // itemWidget.image.
        val request = Picasso.with(context)
            .load(
                itemWidget.image
            )
            .placeholder(R.drawable.placeholder)
        request.into(image)

    }
}
