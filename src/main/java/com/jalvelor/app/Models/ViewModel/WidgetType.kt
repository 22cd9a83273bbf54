/*
 * Converts each widget kind between three forms: the enum entry, a string key and an integer code.
 * getValue and the companion getIntValue read string keys, and the instance methods go the other
 * way. Any string that matches no key becomes hilightCarousel, or code 7. The integer codes give
 * each entry its own value, but the string keys do not, so converting an entry to a string and
 * back can give a different entry.
 */
package com.jalvelor.app.Models.ViewModel

enum class WidgetType {
    cardCarousel,
    card,
    videoCard,
    slider,
    header,
    hilightCarousel,
    matchScheduledEvent,
    circleCarousel,
    longCardCarousel,
    eventCarousel,
    contentPlayerCarousel,
    tabCarousel,
    api;

    fun getStringValue(): String {
        return when (this) {
            cardCarousel -> TYPE_ITEM_CARD_CAROUSEL
            card -> TYPE_ITEM_CARD
            matchScheduledEvent -> TYPE_ITEM_MATCH_SCHEDULED_EVENT
            videoCard -> TYPE_ITEM_VIDEO_CARD
            // Here header gives "Slider", which getValue reads back as slider. On the next lines
            // circleCarousel likewise gives "API" and comes back as api.
            slider, WidgetType.header -> TYPE_ITEM_SLIDER
            hilightCarousel -> TYPE_ITEM_HILIGHT_CAROUSEL
            api, circleCarousel -> TYPE_ITEM_API
            longCardCarousel -> TYPE_ITEM_LONG_CARD_CAROUSEL
            eventCarousel -> TYPE_EVENT_CAROUSEL
            contentPlayerCarousel -> TYPE_CONTENT_PLAYER_CAROUSEL
            tabCarousel -> TYPE_TAB_CAROUSEL
            else -> TYPE_ITEM_HILIGHT_CAROUSEL
        }
    }

    /**
     * Unlike getStringValue, this gives every entry a different code, so use it rather than the
     * string to tell header or circleCarousel apart. The codes do not follow declaration order:
     * longCardCarousel has ordinal 8 but code 10, so ordinal cannot stand in for it.
     */
    fun getIntValue(): Int {
        return when (this) {
            cardCarousel -> INT_ITEM_CARD_CAROUSEL
            card -> INT_ITEM_CARD
            videoCard -> INT_ITEM_VIDEO_CARD
            matchScheduledEvent -> INT_ITEM_MATCH_SCHEDULED_EVENT
            slider -> INT_ITEM_SLIDER
            WidgetType.header -> INT_ITEM_HEADER
            hilightCarousel -> INT_ITEM_HILIGHT_CAROUSEL
            api -> INT_ITEM_API
            longCardCarousel -> INT_ITEM_LONG_CARD
            circleCarousel -> INT_ITEM_CIRCLE_CAROUSEL
            eventCarousel -> INT_ITEM_EVENT_CAROUSEL
            contentPlayerCarousel -> INT_CONTENT_PLAYER_CAROUSEL
            tabCarousel -> INT_TAB_CAROUSEL

            else -> INT_ITEM_HILIGHT_CAROUSEL
        }
    }

    /**
     * The TYPE strings are the keys that getValue parses, and the INT values are what both
     * getIntValue methods return.
     */
    companion object {
        const val TYPE_ITEM_CARD_CAROUSEL = "CardCarousel"
        const val TYPE_ITEM_LONG_CARD_CAROUSEL = "LongCardCarousel"
        const val TYPE_ITEM_CARD = "Card"
        const val TYPE_ITEM_VIDEO_CARD = "VideoCard"
        const val TYPE_ITEM_MATCH_SCHEDULED_EVENT = "MatchScheduledEvent"
        const val TYPE_ITEM_SLIDER = "Slider"
        const val TYPE_ITEM_HEADER = "Header"
        const val TYPE_ITEM_HILIGHT_CAROUSEL = "HighlightCarousel"
        const val TYPE_ITEM_API = "API"
        const val TYPE_ITEM_CIRCLE_CAROUSEL = "CircleCarousel"
        const val TYPE_EVENT_CAROUSEL = "EventCarousel"
        const val TYPE_CONTENT_PLAYER_CAROUSEL = "ContentPlayerCarousel"
        /**
         * Both tab constants hold "Tab". getValue matches on TYPE_ITEM_TAB and getIntValue matches
         * on TYPE_TAB_CAROUSEL, so both read "Tab" as tabCarousel and 13.
         */
        const val TYPE_TAB_CAROUSEL = "Tab"
        const val TYPE_ITEM_TAB = "Tab"
        const val INT_ITEM_CARD_CAROUSEL = 1
        const val INT_ITEM_CARD = 2
        const val INT_ITEM_VIDEO_CARD = 3
        const val INT_ITEM_MATCH_SCHEDULED_EVENT = 4
        const val INT_ITEM_SLIDER = 5
        const val INT_ITEM_HEADER = 6
        const val INT_ITEM_HILIGHT_CAROUSEL = 7
        const val INT_ITEM_API = 8
        const val INT_ITEM_CIRCLE_CAROUSEL = 9
        const val INT_ITEM_LONG_CARD = 10
        const val INT_ITEM_EVENT_CAROUSEL = 11
        const val INT_CONTENT_PLAYER_CAROUSEL = 12
        const val INT_TAB_CAROUSEL = 13

        /**
         * Matching uses exact, case-sensitive String equality, so any other input, including a key
         * in different case, becomes hilightCarousel.
         */
        fun getValue(value: String): WidgetType {
            return when (value) {
                TYPE_ITEM_CARD_CAROUSEL -> cardCarousel
                TYPE_ITEM_LONG_CARD_CAROUSEL -> WidgetType.longCardCarousel
                TYPE_ITEM_CARD -> WidgetType.card
                TYPE_ITEM_VIDEO_CARD -> videoCard
                TYPE_ITEM_MATCH_SCHEDULED_EVENT -> matchScheduledEvent
                TYPE_ITEM_SLIDER -> slider
                TYPE_ITEM_HEADER -> WidgetType.header
                TYPE_ITEM_HILIGHT_CAROUSEL -> hilightCarousel
                TYPE_ITEM_API -> api
                TYPE_ITEM_CIRCLE_CAROUSEL -> circleCarousel
                TYPE_EVENT_CAROUSEL -> eventCarousel
                TYPE_CONTENT_PLAYER_CAROUSEL -> contentPlayerCarousel
                TYPE_ITEM_TAB -> tabCarousel
                else -> hilightCarousel
            }
        }

        /**
         * For every input this gives the same result as getValue(value).getIntValue(), fallback
         * included: an unknown string gives 7, the code of hilightCarousel.
         */
        fun getIntValue(value: String): Int {
            return when (value) {
                TYPE_ITEM_CARD_CAROUSEL -> INT_ITEM_CARD_CAROUSEL
                TYPE_ITEM_LONG_CARD_CAROUSEL -> INT_ITEM_LONG_CARD
                TYPE_ITEM_CARD -> INT_ITEM_CARD
                TYPE_ITEM_VIDEO_CARD -> INT_ITEM_VIDEO_CARD
                TYPE_ITEM_MATCH_SCHEDULED_EVENT -> INT_ITEM_MATCH_SCHEDULED_EVENT
                TYPE_ITEM_SLIDER -> INT_ITEM_SLIDER
                TYPE_ITEM_HEADER -> INT_ITEM_HEADER
                TYPE_ITEM_HILIGHT_CAROUSEL -> INT_ITEM_HILIGHT_CAROUSEL
                TYPE_ITEM_API -> INT_ITEM_API
                TYPE_ITEM_CIRCLE_CAROUSEL -> INT_ITEM_CIRCLE_CAROUSEL
                TYPE_EVENT_CAROUSEL -> INT_ITEM_EVENT_CAROUSEL
                TYPE_CONTENT_PLAYER_CAROUSEL -> INT_CONTENT_PLAYER_CAROUSEL
                TYPE_TAB_CAROUSEL -> INT_TAB_CAROUSEL
                else -> INT_ITEM_HILIGHT_CAROUSEL
            }
        }
    }
}
