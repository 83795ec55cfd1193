/*
 * Checks that a RequestBaseParam, serialized by a Gson that writes only @Expose fields, has
 * exactly six keys. The app name, the ANDROID_ID and a rooted flag should appear under them.
 */
package com.network

import android.provider.Settings
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RequestBaseParamTest {
    @Test
    fun aBodyCarriesTheAppAndDeviceUnderItsJsonKeys() {
        val context = RuntimeEnvironment.getApplication()
        // Setting ANDROID_ID in Robolectric's settings gives device-id a known value.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val json = gson.toJsonTree(object : RequestBaseParam(context) {}).asJsonObject
        assertEquals(
            setOf("app", "device-model", "device-id", "device-make", "device-os-version", "device-rooted"),
            json.keySet()
        )
        assertEquals("residentid123", json["app"].asString)
        assertEquals("device-1", json["device-id"].asString)
        // No root check runs in this test, so the flag is expected to be false.
        assertEquals(false, json["device-rooted"].asBoolean)
    }
}
