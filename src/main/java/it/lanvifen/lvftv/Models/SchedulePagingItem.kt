/*
 * Holds a schedule page's date and index, with day, weekday and month labels formatted once at
 * construction.
 */
package it.lanvifen.lvftv.Models

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SchedulePagingItem(dt : Date, i : Int) {

    var date  : Date? = null
    var index : Int = 0
    var dateText: String? = null
    var weekdayText: String? = null
    var monthText : String? = null

    init {
        this.date = dt
        this.index = i
        // No locale is given here. A date on the 5th gives "05".
        this.dateText = SimpleDateFormat("dd").format(date)
        this.weekdayText = SimpleDateFormat("E", Locale.ITALIAN).format(date)
        this.monthText = SimpleDateFormat("MMMM", Locale.ITALIAN).format(date)
    }
}
