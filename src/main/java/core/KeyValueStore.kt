package core

import android.app.Application
import android.content.Context

/** Small string settings of one name, kept in the app's SharedPreferences. */
class KeyValueStore(app: Application, name: String) {
    private val prefs = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun get(key: String): String? = prefs.getString(key, null)

    fun put(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }
}
