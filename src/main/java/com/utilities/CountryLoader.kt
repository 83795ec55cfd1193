package com.utilities

import android.content.Context
import com.belvatro.model.CountryItem
import java.util.Locale

class CountryLoader {
    /** One item per ISO country code, named in the context's language. */
    fun loadCountries(context: Context): ArrayList<CountryItem> {
        val locale = context.resources.configuration.locales[0]
        return Locale.getISOCountries().mapTo(ArrayList()) {
            CountryItem(Locale("", it).getDisplayCountry(locale))
        }
    }
}
