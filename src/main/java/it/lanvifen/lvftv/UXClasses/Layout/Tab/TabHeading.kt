/*
 * Declares an empty TabHeading class with no members or behaviour.
 */
package it.lanvifen.lvftv.UXClasses.Layout.Tab

class TabHeading
