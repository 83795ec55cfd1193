/*
 * Base class for request bodies that carries the app name and device details, serialized by Gson
 * under the hyphenated SerializedName keys. The device ID is looked up once, in the constructor,
 * and the Build and Constants values are read when each instance is created.
 */
package com.network

import android.content.Context
import android.os.Build
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.utilities.Constants
import com.utilities.DeviceID

abstract class RequestBaseParam (context: Context) {
    @Expose
    @SerializedName("app")
    private val app = "residentid123"

    @Expose
    @SerializedName("device-model")
    var deviceModel = Build.MODEL

    @Expose
    @SerializedName("device-id")
    var deviceId: String? = null

    @Expose
    @SerializedName("device-make")
    var deviceMake = Build.MANUFACTURER

    @Expose
    @SerializedName("device-os-version")
    var deviceOsVersion = Build.VERSION.RELEASE

    @Expose
    @SerializedName("device-rooted")
    private var isDeviceRooted = Constants.IS_DEVICE_ROOTED

    /**
     * The Context is used only here and is not stored in the object.
     */
    init {
        deviceId = DeviceID().getDeviceId(context)
    }
}
