/*
 * Implements the checkout library's setup-parameters handler interface and declares no members.
 */
package app.chat;

import com.adyen.checkout.ui.CheckoutSetupParametersHandler;

public final class EmptyCheckoutHandler implements CheckoutSetupParametersHandler {
}
