package app.shop.data

import com.garnoro.close.api.facade.PaymentApiFacade

/** The chat API's payment calls, as the shop's use cases reach them. */
class PaymentRepository(val paymentApi: PaymentApiFacade)

/** Buying a shop product: an order through [repository] (ProfileDialogClickListener kind 7 places it). */
class BuyProductUseCase(val repository: PaymentRepository)
