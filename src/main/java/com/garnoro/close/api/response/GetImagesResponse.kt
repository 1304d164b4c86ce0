package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext
import model.PublicImage

/**
 * Answer of the chat API's get-images endpoint: the common context and where each asked-for image
 * can be downloaded (images the server does not have are left out).
 */
class GetImagesResponse(
    context: ResponseContext,
    data: List<PublicImage>?
) : BaseApiResponse<List<PublicImage>>(context, data)
