/*
 * Sends an SSO token to the add-alternate-email endpoint, using the user token, device token and
 * region stored in shared preferences. The server's reply reaches the ApiCallbacks passed in. The
 * Boolean result only tells whether postRequest was called without an exception being thrown.
 */
package com.utilities

import android.content.Context
import api.ApiRepository
import app.resources.R
import auth.JwtDecoder
import com.login.ApiCallbacks
import com.profile.model.submodel.UserProfileBody
import preferences.SharedPreferenceData
import timber.log.Timber

object UtilsNew {

    suspend fun userProfileUpdatePost(
        sharedPreferenceData: SharedPreferenceData,
        context: Context,
        token: String,
        iViews: ApiCallbacks
    ): Boolean {
        return try {
            // The alternate email list, with the stored email added, and the token's email claim
            // are used only in the log lines below.
            val alternateEmails = sharedPreferenceData.getList("ALTERNATE_EMAILS")
            alternateEmails.add(sharedPreferenceData.getString(context, "EMAIL_ID"))
            val emailIdFromToken = JwtDecoder.getClaim(token, "email")

            Timber.tag("UtilsNew").d("Email from token: $emailIdFromToken")
            Timber.tag("UtilsNew").d("Alternate Emails: $alternateEmails")
            val userToken = sharedPreferenceData.getString(
                context = context,
                key = "USER_TOKEN"
            )
            val deviceToken = sharedPreferenceData.getString(
                context = context,
                key = "DEVICE_TOKEN"
            )
            val region = sharedPreferenceData.getString(
                context = context,
                key = "DEFAULT_REGION"
            )
            Timber.tag("UtilsNew").d("Region: $region")
            // The request body carries the raw token along with source "sso".
            val userProfileRequestBean = UserProfileBody.UserProfileBodyBuilder()
                .setToken(token)
                .setSource("sso")
                .build()
            val apiRepository = ApiRepository()
            // The arguments are positional after app and appVersion, so their order has to match
            // ApiRepository.postRequest exactly.
            apiRepository.postRequest(
                context,
                app = "residentid123",
                appVersion = Utils.getVersionCodeName(context, false),
                context.getString(R.string.api_config),
                userToken,
                deviceToken,
                "add-alternate-email",
                userProfileRequestBean,
                null,
                null,
                null,
                iViews,
                region
            )
            true
        } catch (e: Exception) {
            Timber.tag("UtilsNew").e(e, "Error updating user profile")
            false
        }
    }
}
