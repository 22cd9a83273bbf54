/*
 * Card for one tab label: after inflation it holds the title TextView, and layoutWithItemWidget
 * sets that label to the translated heading of the widget, which must not be null.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Tab

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.jalvelor.app.Models.ViewModel.Widget

import it.lanvifen.lvftv.Commons.Translation
import it.lanvifen.lvftv.R

class TabCarouselCell : CardView {

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)


    lateinit var textLabel: TextView

    override fun onFinishInflate() {
        super.onFinishInflate()
        textLabel = findViewById(R.id.title)
    }

    fun layoutWithItemWidget(widget: Widget) {
        textLabel.text = Translation.getWordTranslated(widget.heading!!)
    }
}
