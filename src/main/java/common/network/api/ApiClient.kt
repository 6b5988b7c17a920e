package common.network.api

import app.charging.cache.SpUtil
import com.privaria.ounuids.MainApplication
import com.zs.clean.c.master.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's HTTP client. Each host index has its base URL in a setting: the stored "api_host_<index>"
 * when set, else item <index> of the api_hosts resource.
 */
class ApiClient(private val hostIndex: Int) {

    fun getService(): AppApi = Retrofit.Builder()
        .baseUrl(baseUrl(hostIndex))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AppApi::class.java)

    fun create(): AppApi = getService()

    companion object {
        fun baseUrl(hostIndex: Int): String = SpUtil.getString("api_host_$hostIndex").takeUnless { it.isNullOrEmpty() }
            ?: MainApplication.CONTEXT.resources.getStringArray(R.array.api_hosts)[hostIndex]
    }
}
