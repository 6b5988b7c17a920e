package common.network.api

import retrofit2.http.GET

/** The app's remote calls (suspending). */
interface AppApi {

    /** The agreements: host index 2. */
    @GET("protocol/list")
    suspend fun getProtocols(): ProtocolResponse
}
