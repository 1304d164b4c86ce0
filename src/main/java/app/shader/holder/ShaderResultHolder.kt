package app.shader.holder

import app.callback.Producer
import kotlin.jvm.internal.Lambda

class ShaderResultHolder(producer: Producer) {
    /**
     * The cast throws ClassCastException when the producer is not a Lambda.
     */
    val value: Lambda<*> = producer as Lambda<*>
}
