/*
 * Row data for one stop choice, where isChosen is a var so a row's selection can be changed in
 * place.
 */
package app.model

data class HeadingToStopUiData(val id: String, var isChosen: Boolean, val displayText: String)
