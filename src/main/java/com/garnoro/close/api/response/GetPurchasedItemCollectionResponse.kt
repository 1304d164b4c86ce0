package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext
import model.PurchasedCollectionResponse

/**
 * Answer of the chat API's get-purchased-item-collection endpoint: the common context and the collection.
 */
class GetPurchasedItemCollectionResponse(
    context: ResponseContext,
    data: PurchasedCollectionResponse?
) : BaseApiResponse<PurchasedCollectionResponse>(context, data)
