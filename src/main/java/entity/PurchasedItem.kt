package entity

/** A row of table purchased_item: one purchased item of a collection, and the id of its image. */
data class PurchasedItem(
    @JvmField val uuid: String,
    @JvmField val purchasedItemCollectionUuid: String,
    @JvmField val name: String,
    @JvmField val imageId: String?,
)
