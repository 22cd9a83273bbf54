/*
 * A card view that shows one ItemWidget: layoutWithItemWidget keeps the widget and copies its
 * title, overtitle and description into three text views.
 */
package it.lanvifen.lvftv.UXClasses.Layout.VideoCard

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import com.jalvelor.app.Models.ViewModel.ItemWidget

import it.lanvifen.lvftv.BaseVideo.BaseVideoPresenter

class VideoCardCell : CardView {

    /**
     * These lateinit views are not assigned anywhere in this class. title, overTitle and category
     * must be set before layoutWithItemWidget runs, or it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var image: AppCompatImageView
    lateinit var title: TextView
    lateinit var overTitle: TextView
    lateinit var category: TextView

    var itemWidget: ItemWidget? = null

    var presenter: BaseVideoPresenter? = null

    constructor(ctx: Context) : super(ctx)

    /**
     * This constructor is the one the framework calls when the card is inflated from XML.
     */
    constructor(ctx: Context, attrs: AttributeSet): super(ctx, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    fun layoutWithItemWidget(itemWidget: ItemWidget) {
        this.itemWidget = itemWidget
        title.text = itemWidget.title
        overTitle.text = itemWidget.overtitle
        // The category view shows the item's description field.
        category.text = itemWidget.description
    }
}
