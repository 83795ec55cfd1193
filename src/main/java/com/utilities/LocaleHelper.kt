package com.utilities

import android.content.Context
import android.content.res.Configuration
import preferences.SharedPreferenceData
import java.util.Locale

object LocaleHelper {
    private const val LANGUAGE = "LANGUAGE"

    /** The saved language, else the device's. */
    @JvmStatic
    fun getLanguage(context: Context): String =
        SharedPreferenceData(context).getString(context, LANGUAGE).ifEmpty { Locale.getDefault().language }

    /** Saves the language and returns a context whose resources use it. */
    @JvmStatic
    fun setLocale(context: Context, language: String): Context {
        SharedPreferenceData.preferences(context).edit().putString(LANGUAGE, language).apply()
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(language))
        return context.createConfigurationContext(configuration)
    }
}
