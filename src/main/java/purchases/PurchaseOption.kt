package purchases

/** The purchase option of the subscribe screen: app.ui.chips.PurchaseOption. */
typealias PurchaseOption = app.ui.chips.PurchaseOption
