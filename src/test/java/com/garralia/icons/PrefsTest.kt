/*
 * Checks how Prefs reads back what it stored. Option lists are parsed from one string with
 * malformed entries dropped. A device ID is created on demand and then kept. A remote config falls
 * back to its default field by field.
 */
package com.garralia.icons

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    @Test
    fun optionListsReadBackWithMalformedEntriesDropped() {
        Prefs.cleanOptions = listOf(ActionOption("cache", false), ActionOption("apks", true))
        assertEquals(listOf(ActionOption("cache", false), ActionOption("apks", true)), Prefs.instance.cleanOptions)

        // Only key=value pairs survive: "bare", "b=c=d" and the empty entry are dropped, and "yes"
        // reads as false because only "true" gives true.
        Prefs.sp.edit().putString("boostOptions2", "a=false,bare,b=c=d,e=yes,,f=true").commit()
        assertEquals(listOf(ActionOption("a", false), ActionOption("e", false), ActionOption("f", true)), Prefs.boostOptions)
    }

    @Test
    fun deviceIdIsKeptOnceStoredAndMadeWhenMissing() {
        val made = Prefs.deviceId2.value
        assertTrue(made.matches(Regex("[0-9a-f]{32}")))
        assertEquals(made, Prefs.deviceId2.value)

        // An empty stored ID counts as missing, so a new one is made.
        Prefs.sp.edit().putString("deviceId2", "").commit()
        assertNotEquals(made, Prefs.deviceId2.value)
        Prefs.sp.edit().putString("deviceId2", "stored").commit()
        assertEquals("stored", Prefs.deviceId2.value)
    }

    @Test
    fun configValuesFallBackToDefaultsOneByOne() {
        val defaults = RemoteConfig()
        // "soon" can't be parsed, so delay keeps its default while the 2h refresh is kept; adStyle
        // 3 reads back as 1.
        Prefs.setup2 = RemoteConfig("<config><delay>soon</delay><refresh>2h</refresh><adStyle>3</adStyle><fanPlacementId>p1</fanPlacementId></config>")
        val read = Prefs.setup2
        assertEquals(defaults.delayMs, read.delayMs)
        assertEquals(2 * 3600 * 1000L, read.refreshMs)
        assertEquals(1, read.adConfig.adStyle)
        assertEquals("p1", read.adConfig.fanPlacementId)

        // The mismatched closing tag means nothing is read, so every field keeps its default,
        // while the same content well formed gives adStyle 2.
        val unreadable = RemoteConfig("<config><adStyle>2</adStyle></wrong>")
        assertEquals(1, unreadable.adConfig.adStyle)
        assertEquals("", unreadable.adConfig.fanPlacementId)
        assertEquals(2, RemoteConfig("<config><adStyle>2</adStyle></config>").adConfig.adStyle)
    }
}
