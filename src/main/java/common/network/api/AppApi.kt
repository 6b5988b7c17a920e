package common.network.api

import com.model.bean.ConfigRequest
import com.model.bean.FeedbackRequest
import com.petapi.model.PetData
import com.petapi.model.PetPage
import com.petapi.model.PetResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The app's remote calls (suspending). */
interface AppApi {

    /** The agreements: host index 2. */
    @GET("protocol/list")
    suspend fun getProtocols(): ProtocolResponse

    /** One config of the app by key: host index 2. */
    @POST("config/get")
    suspend fun getConfig(@Body request: ConfigRequest): ConfigResponse

    /** A user's feedback: host index 2. */
    @POST("feedback/submit")
    suspend fun submitFeedback(@Body request: FeedbackRequest): FeedbackResponse

    /** One page of the pets of a kind (1 cat, 0 dog): host index 5. */
    @GET("list")
    suspend fun getPetList(
        @Query("appkey") appKey: String?, @Query("category") category: Int,
        @Query("page") page: Int, @Query("pagesize") pageSize: Int
    ): PetResponse<PetPage>

    /** One pet's details by name: host index 5. */
    @GET("detail")
    suspend fun getPetDetail(
        @Query("appkey") appKey: String?, @Query("name") name: String?
    ): PetResponse<PetData>
}
