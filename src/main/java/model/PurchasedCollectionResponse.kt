package model

/**
 * A collection of purchased items (tickets, products) a chat message shows, as the chat API's
 * get-purchased-item-collection sends it; one row of table purchased_item_collection (its uuid).
 */
data class PurchasedCollectionResponse(
    val uuid: String,
)
