package listener

/** A home fragment's pager has its pages; the host can build the tabs over it. */
interface OnPagerReadyListener {
    fun onPagerReady()
}
