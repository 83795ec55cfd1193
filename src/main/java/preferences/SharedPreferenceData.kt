package preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/** The app's one preferences file. */
class SharedPreferenceData(context: Context) {
    private val preferences = preferences(context)

    /** The stored string, or "" when none. */
    fun getString(context: Context, key: String): String = preferences(context).getString(key, null).orEmpty()

    /** The JSON array stored under the key as a mutable list, empty when none. */
    fun getList(key: String): MutableList<String> =
        preferences.getString(key, null)?.let { Gson().fromJson(it, Array<String>::class.java).toMutableList() }
            ?: mutableListOf()

    companion object {
        fun preferences(context: Context): SharedPreferences =
            context.getSharedPreferences("residentid_preferences", Context.MODE_PRIVATE)
    }
}
