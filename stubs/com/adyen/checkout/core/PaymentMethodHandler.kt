/*
 * Stand-in for the old Adyen checkout's payment method handler (com.adyen.checkout.core), a
 * payment service that Maven Central doesn't serve. No payment is ever made here: a result
 * intent never carries a payment result (so nothing counts as paid) nor a checkout exception.
 */
package com.adyen.checkout.core

import android.content.Intent
import com.adyen.checkout.core.model.PaymentResult

interface PaymentMethodHandler {
    object Util {
        /** The payment result a checkout activity put in [data]: none, since no payment is made. */
        @JvmStatic
        fun getPaymentResult(data: Intent?): PaymentResult? = null

        /** The checkout exception a checkout activity put in [data]: none. */
        @JvmStatic
        fun getCheckoutException(data: Intent?): CheckoutException? = null
    }
}

/** A checkout failure, as a result intent would carry it. */
class CheckoutException(message: String) : Exception(message)
