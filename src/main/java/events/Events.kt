/*
 * Gives the three classes of package event shorter names.
 */
package events

typealias SelectModeEvent = event.SelectModeChangeEvent
typealias SelectSizeEvent = event.SelectSizeChangeEvent
typealias SharedItemEvent = event.SharedElementResultEvent
