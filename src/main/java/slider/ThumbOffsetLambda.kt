package slider

class ThumbOffsetLambda(
    val startPx: Float,
    val endPx: Float
) : kotlin.jvm.internal.o_2(1), Bc.k_2 {
    /**
     * toInt truncates toward zero: 12.7 minus 2.2 is 10.5, which packs as 10.
     */
    override fun invoke(p1: Any?): Any? {
        // Horizontal offset packed into the high 32 bits, vertical offset 0.
        val packed = ((startPx - endPx).toInt().toLong() shl 32) or (0L and 0xffffffffL)
        return L1.i_2(packed)
    }
}
