/*
 * Declares one multipart endpoint that uploads an image for the location with the given id and
 * returns the updated Location.
 */
package app.data.auth

import okhttp3.RequestBody as UploadBody
import nu.veldezo.shared.data.network.Enveloped
import nu.veldezo.sportid.data.model.Location
import retrofit2.http.Part as FormPart
import retrofit2.http.Multipart as MultipartForm
import retrofit2.http.Path as PathParam
import retrofit2.http.POST as PostRequest

interface LocationApi {
    @MultipartForm
    @PostRequest("v1/locations/{id}/update")
    @Enveloped
    suspend fun updateLocationImage(
        @PathParam("id") id: Long,
        @FormPart("image\"; filename=\"image.jpg\"") image: UploadBody
    ): Location
}
