/*
 * Rewraps the stored longs as L1.k_2 and L1.a_2 and passes them with flags and 0x380 to
 * modifier.g, in SliderContentLambda's argument order. It only calls N() when (p2 and 0xb) equals
 * 2 and x() is true.
 */
package slider

class SliderTrackLambda(
    val modifier: S0.c_2,
    val startOffset: Long,
    val endOffset: Long,
    val flags: Int
) : kotlin.jvm.internal.o_2(2), Bc.n_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as K0.k_2
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as K0.o_2).x()) {
            (composer as K0.o_2).N()
        } else {
            val size = L1.k_2(startOffset)
            val constraints = L1.a_2(endOffset)
            val changed: Any = flags and 0x380
            modifier.g(size, constraints, composer, changed)
        }
        return nc.o_2.a
    }
}
