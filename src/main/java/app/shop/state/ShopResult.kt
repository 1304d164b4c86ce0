package app.shop.state

import app.shop.status.RequestStatus

/** The outcome of buying a shop product; [error] is the reason of a failed order. */
data class ShopResult(val status: RequestStatus, val error: Throwable?)
