package relation

import entity.PurchasedItem

/** A purchased item as a collection holds it. */
data class PurchasedItemFull(
    val item: PurchasedItem,
)
