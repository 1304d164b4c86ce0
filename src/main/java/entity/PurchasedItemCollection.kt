package entity

/** A row of table purchased_item_collection of the chat database. */
data class PurchasedItemCollection(
    @JvmField val uuid: String,
)
