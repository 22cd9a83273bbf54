/*
 * Declares WidgetViewHolder as an empty class with no members or constructor parameters.
 */
package it.lanvifen.lvftv.UXClasses.Layout

class WidgetViewHolder
