package common.network.api

import retrofit2.http.GET

/** The app's remote calls (suspending). */
interface AppApi {

    /** The agreements: host index 2. */
    @GET("protocol/list")
    suspend fun getProtocols(): ProtocolResponse

    /** One page of the pets of a kind (1 cat, 0 dog): host index 5. */
    @GET("list")
    suspend fun getPetList(
        @retrofit2.http.Query("appkey") appKey: String?, @retrofit2.http.Query("category") category: Int,
        @retrofit2.http.Query("page") page: Int, @retrofit2.http.Query("pagesize") pageSize: Int
    ): com.petapi.model.PetResponse<com.petapi.model.PetPage>

    /** One pet's details by name: host index 5. */
    @GET("detail")
    suspend fun getPetDetail(
        @retrofit2.http.Query("appkey") appKey: String?, @retrofit2.http.Query("name") name: String?
    ): com.petapi.model.PetResponse<com.petapi.model.PetData>
}
