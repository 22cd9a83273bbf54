/*
 * Mutable holder for a list of widgets, a datesChecked list of strings and a flag, and toString
 * leaves the flag out.
 */
package com.jalvelor.app.Models.ViewModel

import java.util.ArrayList

class WidgetViewModel {
    var widgets: MutableList<Widget> = ArrayList()
    var datesChecked: List<String> = ArrayList()
    var check: Boolean = false

    override fun toString(): String {
        return "WidgetViewModel(widgets=$widgets, datesChecked=$datesChecked)"
    }
}
