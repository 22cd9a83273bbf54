/*
 * Checks how Widget.createWidgetsArrayFromJson turns a JSON array into widgets: the type each name
 * maps to, items and nested tab widgets in order, slash-separated id forms, badge fields, a null
 * inside an item, and dates shown in the device zone. Each test writes its input as a JSON string
 * and reads the result through one helper, under Robolectric.
 */
package com.jalvelor.app.Models.ViewModel

import com.google.gson.JsonParser

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class WidgetParsingTest {

    /**
     * asJsonArray throws if the text is not a JSON array; toList lets the tests index and map the
     * result.
     */
    private fun page(json: String) = Widget.createWidgetsArrayFromJson(JsonParser.parseString(json).asJsonArray).toList()

    @Test
    fun pageKeepsEachWidgetTypeAndItsItemsInOrder() {
        // Six widgets map in order: Slider to slider, CircleCarousel to circleCarousel, Tab to
        // tabCarousel with its children under widgets, API to api, MatchScheduledEvent to
        // matchScheduledEvent, the unknown name to hilightCarousel.
        val widgets = page("""[
            {"widget": "Slider", "heading": "In evidenza", "items": [{"id": "101", "title": "A"}, {"id": "102", "title": "B"}]},
            {"widget": "CircleCarousel", "items": [{"id": "1/4"}]},
            {"widget": "Tab", "widgets": [{"heading": "Uno", "items": [{"id": "7"}]}, {"heading": "Due", "items": []}]},
            {"widget": "API", "items": []},
            {"widget": "MatchScheduledEvent"},
            {"widget": "Qualcosa"}]""")
        assertEquals(listOf(WidgetType.slider, WidgetType.circleCarousel, WidgetType.tabCarousel, WidgetType.api,
            WidgetType.matchScheduledEvent, WidgetType.hilightCarousel), widgets.map { it.widget })
        assertEquals(listOf("A", "B"), widgets[0].items!!.map { it.title })
        assertEquals("In evidenza", widgets[0].heading)
        assertEquals(listOf("Uno", "Due"), widgets[2].widgets!!.map { it.heading })
        assertEquals(7L, widgets[2].widgets!!.first().items!!.single().id)
        // Unknown types and the ones without their own cell are drawn as highlights.
        assertEquals(WidgetType.INT_ITEM_HILIGHT_CAROUSEL, widgets[5].widget!!.getIntValue())
    }

    @Test
    fun itemIdFormsFillTheIdFields() {
        val items = page("""[{"widget": "CircleCarousel", "items": [
            {"id": "123"}, {"id": "1/4"}, {"id": "1/4/12"}, {"id": "1/4/9/12"}, {"id": 55}]}]""")[0].items!!.toList()
        // The last segment is the id, a leading one the sport, the next the category; "1/4/9/12"
        // gives sport 1, category 4, real category 9, id 12, while a single value sets neither
        // sport nor category.
        assertEquals(listOf(123L, 4L, 12L, 12L, 55L), items.map { it.id })
        assertEquals(listOf(null, 1L, 1L, 1L, null), items.map { it.id_sport })
        assertEquals(listOf(null, null, 4L, 4L, null), items.map { it.id_category })
        assertEquals(9L, items[3].id_real_category)
    }

    @Test
    fun aBadgeKeepsItsFieldsAndLeavesNullOnesUnset() {
        val item = page("""[{"widget": "Slider", "items": [{"id": "1", "title": "A",
            "top_left_badge": {"title": "LIVE", "background": null, "style": "red"}}]}]""").single().items!!.single()
        assertEquals(listOf("LIVE", null, "red", null), item.topLeftBadge!!.let { listOf(it.title, it.background, it.style, it.text) })
    }

    @Test
    fun aNullValueInAnItemDropsTheWidgetsItems() {
        val widget = page("""[{"widget": "Slider", "items": [{"id": "1", "title": null}]}]""").single()
        // One null among an item's values leaves the widget with no item list at all, though the
        // widget itself is still returned.
        assertNull(widget.items)
    }

    @Test
    fun itemDatesAreShownInTheDeviceZone() {
        val zone = TimeZone.getDefault()
        // The default zone is global to the JVM, so it is set to Rome here and put back in
        // finally.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"))
        try {
            val item = page("""[{"widget": "EventCarousel", "items": [
                {"id": "1", "overtitle": "2024-05-01T18:00:00Z", "date": "2024-05-02 18:00:00"},
                {"id": "2", "overtitle": "domani"}]}]""")[0].items!!.toList()
            // In May Rome is UTC+2: 18:00Z shows as 20:00, and the zoneless date ending 18:00:00
            // also ends at 20:00, so it is read as UTC.
            assertEquals("20:00", item[0].overtitle!!.takeLast(5))
            assertEquals("20:00", item[0].date!!.takeLast(5))
            assertEquals("domani", item[1].overtitle)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
