package app.ui.chips

/** The purchase option under the name WeatherMenuLambda's options-sheet branch casts to; one class, PurchaseOption. */
typealias PurchasePlan = PurchaseOption
