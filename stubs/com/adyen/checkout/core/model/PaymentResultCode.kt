/*
 * Stand-in for the old Adyen checkout's payment result model (com.adyen.checkout.core.model), a
 * payment service that Maven Central doesn't serve: the result codes the chat's payment dialog
 * tells apart, and the result that carries one.
 */
package com.adyen.checkout.core.model

enum class PaymentResultCode { RECEIVED, AUTHORIZED, PENDING, REFUSED, CANCELLED, ERROR }

class PaymentResult(val resultCode: PaymentResultCode)
