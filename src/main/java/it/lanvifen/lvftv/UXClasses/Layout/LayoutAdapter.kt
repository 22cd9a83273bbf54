/*
 * Feeds a RecyclerView from widgetViewModel.widgets, one row per widget. getItemViewType turns
 * each widget's type into an int, onCreateViewHolder inflates a layout for that int and wraps it
 * in the matching holder, and onBindViewHolder tests the same widget's type again to pick which
 * holder to cast and fill. The two dispatches must stay in step: each bind branch casts to the
 * holder that creation built, so a type mapped to one holder there and another here fails with
 * ClassCastException. Every cell receives the same presenter.
 */
package it.lanvifen.lvftv.UXClasses.Layout

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalvelor.app.Models.ViewModel.WidgetType
import com.jalvelor.app.Models.ViewModel.WidgetViewModel

import it.lanvifen.lvftv.BaseVideo.BaseVideoContracts
import it.lanvifen.lvftv.R

/**
 * Both properties are vars read at bind time, so a new presenter reaches only rows bound after the
 * change.
 */
class LayoutAdapter(var widgetViewModel: WidgetViewModel, var presenter: BaseVideoContracts.Presenter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = "LayoutAdapter"

    override fun getItemViewType(position: Int): Int {
        // Position comes from RecyclerView and stays below getItemCount, so the index is within
        // the widget list.
        val widget = widgetViewModel.widgets[position]

        // The !! throws NullPointerException for a widget with no type, so every widget in the
        // list needs one.
        return widget.widget!!.getIntValue()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // API and circle carousel types both inflate the circles layout. Any number not listed
        // falls back to the hilights layout.
        return when (viewType) {

            WidgetType.INT_ITEM_API -> {
                // attachToRoot is false because RecyclerView attaches row views itself; parent is
                // passed so the inflated view gets layout params from it.
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.circles_carousel_view, parent, false)
                CirclesViewHolder(v)
            }

            WidgetType.INT_ITEM_HEADER -> {

                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.headers_cell_view, parent, false)
                HeaderViewHolder(v)
            }

            WidgetType.INT_ITEM_HILIGHT_CAROUSEL -> {

                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.hilights_carousel_view, parent, false)
                HilightsViewHolder(v)

            }
            WidgetType.INT_ITEM_SLIDER -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.sliders_view, parent, false)
                SliderViewHolder(v)

            }

            WidgetType.INT_ITEM_LONG_CARD -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.long_cards_view, parent, false)
                LongCardViewHolder(v)
            }
            WidgetType.INT_ITEM_EVENT_CAROUSEL -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.events_carousel_view, parent, false)
                EventCardViewHolder(v)
            }
            WidgetType.INT_ITEM_CIRCLE_CAROUSEL -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.circles_carousel_view, parent, false)
                CirclesViewHolder(v)
            }
            WidgetType.INT_ITEM_CARD_CAROUSEL -> {

                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.cards_carousel_view, parent, false)
                CardCarouselViewHolder(v)
            }

            WidgetType.INT_CONTENT_PLAYER_CAROUSEL -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.content_player_view, parent, false)
                ContentPlayerCarouselViewHolder(v)
            }
            WidgetType.INT_TAB_CAROUSEL -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tab_carousel_view, parent, false)
                // Builds TabCarouselViewHolder, whose card is a TabCarousel; the tabCarousel bind
                // branch casts to this same class.
                TabCarouselViewHolder(v)
            }

            else -> {
                val v = LayoutInflater.from(parent.context)
                        .inflate(R.layout.hilights_carousel_view, parent, false)
                HilightsViewHolder(v)
            }
        }

    }

    override fun getItemCount(): Int {

        // Row count is the widget list size; an empty list shows no rows and the other methods are
        // not called.
        return widgetViewModel.widgets.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {


        // Looks the widget up again instead of using the view type, so binding depends on both the
        // int mapping and these comparisons agreeing.
        val widget = widgetViewModel.widgets[position]


        // Circle carousel and api widgets share CirclesViewHolder, as both of their view types
        // inflate it; like the card carousel, this cell takes its widget through setType rather
        // than the type property. In every branch the presenter is assigned before the widget.
        if (widget.widget == WidgetType.circleCarousel || widget.widget == WidgetType.api) {

            (viewHolder as CirclesViewHolder).card.presenter = presenter
            viewHolder.card.setType(widget)

        }
        else if (widget.widget == WidgetType.header) {

            (viewHolder as HeaderViewHolder).card.presenter = presenter
            viewHolder.card.type = widget

        }
         else if (widget.widget == WidgetType.hilightCarousel) {


            (viewHolder as HilightsViewHolder).card.presenter = presenter
            viewHolder.card.type = widget

        } else if (widget.widget == WidgetType.slider) {


            (viewHolder as SliderViewHolder).card.presenter = presenter
            viewHolder.card.type = widget

        } else if (widget.widget == WidgetType.longCardCarousel) {


            (viewHolder as LongCardViewHolder).card.presenter = presenter
            viewHolder.card.type = widget

        } else if (widget.widget == WidgetType.eventCarousel) {


            (viewHolder as EventCardViewHolder).card.presenter = presenter
            viewHolder.card.type = widget

        } else if (widget.widget == WidgetType.cardCarousel) {


            (viewHolder as CardCarouselViewHolder).card.presenter = presenter
            viewHolder.card.setType(widget)

        } else if (widget.widget == WidgetType.contentPlayerCarousel) {

            (viewHolder as ContentPlayerCarouselViewHolder).card.presenter = presenter
            // Only the first item is laid out, and type is never set for this cell. Null or empty
            // items skip it.
            widget.items?.firstOrNull()?.let {
                viewHolder.card.layoutWithItemWidget(it)
            }
        }
        else if (widget.widget == WidgetType.tabCarousel) {

            (viewHolder as TabCarouselViewHolder).card.presenter = presenter
            viewHolder.card.type = widget
        }
        else {


            (viewHolder as HilightsViewHolder).card.presenter = presenter
            viewHolder.card.type = widget

        }

    }

}
