package it.lanvifen.lvftv.UXClasses

import java.util.Locale

/**
 * "ciao mondo" gives "Ciao mondo"; the rest of the text is kept as it is.
 */
fun String.capitalizeFirstLetter(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ITALIAN) else it.toString() }

@JvmName("capitalizeFirstLetterOf")
fun capitalizeFirstLetter(text: String): String = text.capitalizeFirstLetter()

/**
 * The date line of a card: the date, then the group when there is one ("sab 4 mag, 20:30 - Girone A").
 */
fun String?.concatDateAndGroup(group: String?): String =
    listOfNotNull(this, group).filter { it.isNotBlank() }.joinToString(" - ")

@JvmName("concatDateAndGroupOf")
fun concatDateAndGroup(date: String?, group: String?): String = date.concatDateAndGroup(group)

private val ISO_DATE_TIME = Regex("^(\\d{4}-\\d{2}-\\d{2})T(\\d{2}:\\d{2}:\\d{2})(\\.\\d+)?Z?$")

/**
 * "2024-05-01T18:00:00Z" gives "2024-05-01 18:00:00", the form getFormattedDate reads; other
 * text is kept as it is.
 */
fun replaceDateTime(date: String): String = date.replace(ISO_DATE_TIME, "$1 $2")
