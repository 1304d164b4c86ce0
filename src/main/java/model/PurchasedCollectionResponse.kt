package model

import entity.PurchasedItemCollection
import relation.PurchasedItemFull

/**
 * A collection of purchased items (tickets, products) a chat message shows, as the chat API's
 * get-purchased-item-collection sends it: the collection (a row of table purchased_item_collection)
 * with its items (table purchased_item). Also named relation.PurchasedCollectionResponse.
 */
data class PurchasedCollectionResponse(
    val collection: PurchasedItemCollection,
    @JvmField val items: List<PurchasedItemFull>,
)
