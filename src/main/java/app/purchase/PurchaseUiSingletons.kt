package app.purchase

/** The purchase screen's fixed composable contents; one holder, written as purchase.PurchaseComposables. */
typealias PurchaseUiSingletons = purchase.PurchaseComposables
