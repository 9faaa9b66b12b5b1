package com.tencent.mmkv

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MMKVTest {
    @Test
    fun valuesOutliveTheInstance() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().encode("key_save_effect_strength", 0.75f)
        MMKV.defaultMMKV().encode("key_save_effect_first_item_position", 3)
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        assertEquals(0.75f, MMKV.defaultMMKV().decodeFloat("key_save_effect_strength", 0f))
        assertEquals(3, MMKV.defaultMMKV().decodeInt("key_save_effect_first_item_position", 0))
    }
}
