/*
 * Wraps the default greenrobot EventBus. register skips a subscriber that is already registered,
 * so repeated calls do not throw.
 */
package eventbus

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }
}
