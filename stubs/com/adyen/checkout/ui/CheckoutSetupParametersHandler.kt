/*
 * Stand-in for Adyen's checkout setup callback (com.adyen.checkout.ui.CheckoutSetupParametersHandler)
 * of Adyen's Android checkout 2.x, which Maven Central does not serve. The app's only
 * implementation (app.chat.EmptyCheckoutHandler) overrides nothing, so the stand-in declares no
 * members.
 */
package com.adyen.checkout.ui

interface CheckoutSetupParametersHandler
