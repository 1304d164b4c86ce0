package chat

import android.app.Application
import app.chat.ChatRepository

/**
 * The chat SDK's application-wide service, built by ProviderSwitchFactory2's default case from the
 * application, the chat service, its delegate and a helper of its own.
 */
class ApplicationService(
    @JvmField val application: Application,
    @JvmField val chatRepository: ChatRepository,
    @JvmField val delegate: ApplicationServiceDelegate,
    @JvmField val helper: ApplicationServiceHelper,
)

/** The part of [ApplicationService] its provider hands in. */
class ApplicationServiceDelegate

/** The part of [ApplicationService] made with it. */
class ApplicationServiceHelper
