/*
 * Reformats date strings for display by parsing each input as UTC with a fixed pattern and
 * printing it in the device's default time zone. If parsing fails, the exception is logged and the
 * input is returned unchanged, so callers still get a string.
 */
@file:JvmName("WidgetKt")

package com.jalvelor.app.Models.ViewModel

import android.util.Log
import java.text.SimpleDateFormat
import java.util.TimeZone

fun getFormattedDate(dt: String): String {
    try {
        // This pattern needs a space between date and time, where the two functions below expect a
        // literal T and a trailing Z.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val outputFormat = SimpleDateFormat("EEE d MMM, HH:mm")
        val date = inputFormat.parse(dt)
        outputFormat.timeZone = TimeZone.getDefault()
        return outputFormat.format(date.time)
    } catch (e: Exception) {
        Log.e("Widget", "e " + e)
    }
    return dt
}

fun getFormattedUTCDate(dt: String): String {
    try {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        // The quoted 'Z' is matched as plain text, so only this setting makes the parsed time UTC.
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val outputFormat = SimpleDateFormat("EEE d MMM, HH:mm")
        outputFormat.timeZone = TimeZone.getDefault()
        return outputFormat.format(inputFormat.parse(dt))
    } catch (e: Exception) {
        Log.e("Widget", "e " + e)
    }
    return dt
}

fun getFormattedUTCFullDate(dt: String): String {
    try {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        val outputFormat = SimpleDateFormat("dd/MM/yyyy")
        outputFormat.timeZone = TimeZone.getDefault()
        return outputFormat.format(inputFormat.parse(dt))
    } catch (e: Exception) {
        Log.e("Widget", "e " + e)
    }
    return dt
}
