/*
 * A card view that shows one ItemWidget: its title, its date, a translated button label and its
 * background image. onFinishInflate looks up the child views, so layoutWithItemWidget works only
 * on a card inflated from XML, after that callback has run.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Slider

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import com.jalvelor.app.Models.ViewModel.ItemWidget
import com.squareup.picasso.Picasso

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.R
import it.lanvifen.lvftv.UXClasses.capitalizeFirstLetter

class SliderCell : CardView {

    constructor(ctx : Context ) :  super(ctx)
    constructor(ctx : Context, attrs : AttributeSet) : super(ctx, attrs)


    lateinit var image : AppCompatImageView
    lateinit var sliderTitle : TextView
    lateinit var date: TextView
    lateinit var description: TextView
    lateinit var button: AppCompatButton

    lateinit var presenter:  BaseVideoContracts.Presenter

    override fun onFinishInflate() {
        super.onFinishInflate()
        image = findViewById(R.id.slider_image)
        sliderTitle = findViewById(R.id.slider_title)
        date = findViewById(R.id.slider_date)
        description = findViewById(R.id.slider_description)
        button = findViewById(R.id.contentButton)

    }

    var itemWidget : ItemWidget? = null
    /**
     * Rewrites the title, date and button text on each call, so a recycled card drops its previous
     * item's values. A null title leaves the title empty.
     */
    fun layoutWithItemWidget(itemWidget: ItemWidget) {
        this.itemWidget = itemWidget

        sliderTitle.text = itemWidget.title?.capitalizeFirstLetter()
        date.text = itemWidget.date
        button.text = Translation.getWordTranslated("\$t(GUARDA ORA)")

        // Picasso fetches the image off the main thread and sets it into image when it is ready.
        val creator = Picasso.with(context).load(itemWidget.background_image)
        creator
                .into(image)
    }




}
