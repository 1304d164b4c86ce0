package app.model

/** The purchase option of the subscribe screen's state: app.ui.chips.PurchaseOption. */
typealias PurchaseOption = app.ui.chips.PurchaseOption
