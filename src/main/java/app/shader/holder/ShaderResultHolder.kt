package app.shader.holder

import app.callback.Producer
import kotlin.jvm.internal.o_2

class ShaderResultHolder(producer: Producer) {
    /**
     * The cast throws ClassCastException when the producer is not an o_2.
     */
    val value: o_2 = producer as o_2
}
