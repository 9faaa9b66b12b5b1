/*
 * Makes eventbus.EventBusHelper reachable from util under two names, EventBusHelper and
 * EventBusUtils.
 */
package util

typealias EventBusHelper = eventbus.EventBusHelper
typealias EventBusUtils = eventbus.EventBusHelper
