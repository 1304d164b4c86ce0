package app.data.auth

import httpcore.UploadBody
import nu.veldezo.shared.data.network.Enveloped
import nu.veldezo.sportid.data.model.Location
import webapi.FormPart
import webapi.MultipartForm
import webapi.PathParam
import webapi.PostRequest

interface LocationApi {
    /**
     * The id fills {id} in the path; the part name sets the filename image.jpg.
     */
    @MultipartForm
    @PostRequest("v1/locations/{id}/update")
    @Enveloped
    suspend fun updateLocationImage(
        @PathParam("id") id: Long,
        @FormPart("image\"; filename=\"image.jpg\"") image: UploadBody
    ): Location
}
