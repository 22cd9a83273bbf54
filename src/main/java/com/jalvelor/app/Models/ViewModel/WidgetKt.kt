@file:JvmName("WidgetKt")

package com.jalvelor.app.Models.ViewModel

import android.util.Log
import java.text.SimpleDateFormat
import java.util.TimeZone

fun getFormattedDate(dt: String): String {
    val odt: String = dt
    try {
        // Input is read as UTC; output uses the device's zone, so the shown hour can differ from
        // the input hour.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val simpleDateFormat1 = SimpleDateFormat("EEE d MMM, HH:mm")
        val date = simpleDateFormat.parse(dt)
        simpleDateFormat1.timeZone = TimeZone.getDefault()
        val formattedDate = simpleDateFormat1.format(date.time)
        return formattedDate
    } catch (e: Exception) {
        Log.e("Widget", "e " + e)
    }
    return odt
}

fun getFormattedUTCDate(dt: String): String {
    val odt: String = dt
    try {
        // 'Z' is a quoted literal, not a zone pattern, so the explicit UTC zone is what makes the
        // input UTC.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val simpleDateFormat1 = SimpleDateFormat("EEE d MMM, HH:mm")
        simpleDateFormat1.timeZone = TimeZone.getDefault()
        val formattedDate = simpleDateFormat1.format(simpleDateFormat.parse(dt))
        return formattedDate
    } catch (e: Exception) {
        Log.e("Widget", "e " + e)
    }
    return odt
}

fun getFormattedUTCFullDate(dt: String): String {
    val odt: String = dt
    try {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Formatting in the local zone can move the day to the previous or next calendar day.
        val simpleDateFormat1 = SimpleDateFormat("dd/MM/yyyy")
        simpleDateFormat1.timeZone = TimeZone.getDefault()
        val formattedDate = simpleDateFormat1.format(simpleDateFormat.parse(dt))
        return formattedDate
    } catch (e: Exception) {
        Log.e("Widget", "e " + e)
    }
    return odt
}
