// Adapter from the obfuscated name androidx.compose.ui.node.i_2 to the real ComposeUiNode.Companion
// (Compose UI 1.7.6), as read by the inline Layout lowering. ComposeUiNode is @PublishedApi internal,
// so Kotlin can't name it: the values are read through ComposeUiNodes (Java) and typed as Any; the
// adapters that consume them (K0.b_2.v, K0.l, datepicker.d_2.w) cast them back.
package androidx.compose.ui.node

@Suppress("ClassName")
object i_2 {
    /** ComposeUiNode.Constructor. */
    @JvmField
    val b: Any = ComposeUiNodes.constructor()

    /** ComposeUiNode.SetMeasurePolicy. */
    @JvmField
    val g: Any = ComposeUiNodes.setMeasurePolicy()

    /** ComposeUiNode.SetResolvedCompositionLocals. */
    @JvmField
    val f: Any = ComposeUiNodes.setResolvedCompositionLocals()

    /** ComposeUiNode.SetCompositeKeyHash. */
    @JvmField
    val j: Any = ComposeUiNodes.setCompositeKeyHash()

    /** ComposeUiNode.SetModifier. */
    @JvmField
    val d: Any = ComposeUiNodes.setModifier()
}
