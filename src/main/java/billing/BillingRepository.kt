package billing

import android.content.Context
import api.InAppPaymentsApi

/**
 * The in-app payments of the app, built once by DependencyFactory and kept by EventApplication.
 * No caller in the tree uses a member of it yet, so it only holds what it is built with.
 */
class BillingRepository(
    private val context: Context,
    private val inAppPaymentsApi: InAppPaymentsApi,
)
