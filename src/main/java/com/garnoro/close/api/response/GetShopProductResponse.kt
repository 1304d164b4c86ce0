package com.garnoro.close.api.response

import com.garnoro.close.api.base.BaseApiResponse
import com.garnoro.close.api.base.ResponseContext
import model.ShopProductResponse

/**
 * Answer of the chat API's get-shop-product endpoint: the common context and the product.
 */
class GetShopProductResponse(
    context: ResponseContext,
    data: ShopProductResponse?
) : BaseApiResponse<ShopProductResponse>(context, data)
