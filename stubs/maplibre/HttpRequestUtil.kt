// Stand-in for MapLibre's HTTP hook (org.maplibre.android.module.http.HttpRequestUtil): it keeps the
// client the app hands in. The stand-in fetches no tiles. Not MapLibre.
package org.maplibre.android.module.http

import okhttp3.OkHttpClient

object HttpRequestUtil {
    @Volatile var client: OkHttpClient? = null
        private set

    fun setOkHttpClient(client: OkHttpClient?) {
        this.client = client
    }
}
