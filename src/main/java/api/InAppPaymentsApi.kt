package api

import nu.veldezo.event_core.data.remote.request.UpdatePaymentRequest
import nu.veldezo.event_core.data.remote.response.InAppPaymentStatusResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The backend's side of a Play purchase: the app reports the purchase (token, product, meta) so
 * the backend activates it, then polls its status until it is no longer pending. Created from the
 * main Retrofit instance in DependencyFactory; BillingManager calls it (as its paymentService).
 */
interface InAppPaymentsApi {

    @POST("in-app-payments")
    suspend fun updatePayment(@Body request: UpdatePaymentRequest)

    @GET("in-app-payments/{purchaseToken}/status")
    suspend fun getPaymentStatus(@Path("purchaseToken") purchaseToken: String): InAppPaymentStatusResponse
}
