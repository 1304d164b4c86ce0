package app.lambda

import app.chat.SmartAccessManager

/**
 * A smart access registration the server refused or could not be sent: the registration is over
 * (a later one may start) and [completion] gets the error's message.
 */
class NetworkErrorCallbackClass(private val manager: SmartAccessManager, private val completion: (String?) -> Unit) : (String?) -> Unit {
    override fun invoke(message: String?) {
        manager.registering = false
        completion(message)
    }
}
