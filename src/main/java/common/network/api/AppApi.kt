package common.network.api

import com.model.bean.ConfigRequest
import com.model.bean.FeedbackRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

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
}
