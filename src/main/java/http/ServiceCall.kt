package http

import okhttp3.Response

/** A Retrofit call that turns the raw OkHttp response into its typed response. */
interface ServiceCall : retrofit2.Call<Any?> {
    @Throws(java.io.IOException::class)
    fun parseResponse(raw: Response): retrofit2.Response<Any?>
}
