/*
 * Gives the pager-ready listener type a second name in this package.
 */
package callback

typealias PagerCallback = listener.OnPagerReadyListener
