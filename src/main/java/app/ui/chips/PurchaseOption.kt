package app.ui.chips

/**
 * One product of the subscribe screen as the options sheet shows it: the Play product id, whether
 * it is bought once or billed yearly, its name, description and formatted price.
 */
data class PurchaseOption(
    val productId: String,
    val type: BillingType,
    val title: String,
    val description: String,
    val price: String,
) {
    /** The option's identity in the sheet: its product id. */
    val id: String get() = productId
}
