/*
 * A card view that shows one ItemWidget as a title, an image, a top-left badge and a date line.
 * Its child views are looked up once in onFinishInflate, so layoutWithItemWidget works only on a
 * cell inflated from XML after inflation has finished. The adapter calls layoutWithItemWidget on
 * every bind. Each optional part is therefore shown or hidden on every call, so a reused card does
 * not keep the previous item's state.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Hilights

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

class HilightCell : LinearLayout {

    lateinit var leftBadge: LinearLayout

    lateinit var image: AppCompatImageView

    lateinit var categoryTitle: TextView

    lateinit var title : TextView

    lateinit var description: TextView

    lateinit var date: TextView

    /**
     * The last item laid out, replaced on each call of layoutWithItemWidget.
     */
    var itemWidget: ItemWidget? = null

    var presenter : BaseVideoPresenter? = null

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()

        categoryTitle   = findViewById(R.id.vod_category)
        title           = findViewById(R.id.vod_title)
        image           = findViewById(R.id.vod_image)
        leftBadge       = findViewById(R.id.left_badge)
        date            = findViewById(R.id.date_title)
    }

    fun layoutWithItemWidget(itemWidget: ItemWidget) {
        this.itemWidget = itemWidget

        // A null or blank title hides the text view instead of leaving an empty line.
        if (!itemWidget.title.isNullOrBlank()) {
            title.visibility = View.VISIBLE
            title.text = itemWidget.title?.capitalizeFirstLetter()
        } else {
            title.visibility = View.GONE
        }

        // The placeholder is shown while the image loads, so a reused card does not briefly
        // display the previous item's picture.
        Picasso.with(context)
            .load(itemWidget.image)
            .placeholder(R.drawable.placeholder)
            .into(image)

        // Only whether topLeftBadge is present matters here; its value is not displayed.
        if (itemWidget.topLeftBadge != null) {
            leftBadge.visibility = View.VISIBLE
        } else {
            leftBadge.visibility = View.GONE
        }

        if (itemWidget.overtitle != null) {
            date.visibility = View.VISIBLE
            // The date line joins overtitle with subtitle through concatDateAndGroup.
            date.text = itemWidget.overtitle.concatDateAndGroup(itemWidget.subtitle)
        } else {
            date.visibility = View.GONE
        }
    }
}
