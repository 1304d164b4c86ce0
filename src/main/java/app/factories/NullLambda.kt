/*
 * Producer whose produce always returns null, shared through one static instance.
 */
package app.factories

import app.callback.Producer

class NullLambda : Producer {
    override fun produce(): Any? = null

    companion object {
        @JvmField
        val NULL_INSTANCE = NullLambda()
    }
}
