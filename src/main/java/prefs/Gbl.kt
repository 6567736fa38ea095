/*
 * Holds a changeable background file name and a fixed fragment tag.
 */
package prefs

var APP_BACKGROUND : String = "666background.jpg"
const val DATE_PICKER_FRAG_ID: String = "DATE_PICKER_FRAG_ID"
