/*
 * Checks that DataHolder hands an object over once per put: take by the same key returns it, then
 * null, and it returns null for a key never put.
 */
package com.fenvaro.camera3.data

import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class DataHolderTest {
    @Test
    fun handsAnObjectOverOnce() {
        val frame = Any()
        DataHolder.getInstance().put("frame", frame)
        assertSame(frame, DataHolder.getInstance().take("frame"))
        assertNull(DataHolder.getInstance().take("frame"))
        assertNull(DataHolder.getInstance().take("never-put"))
    }
}
