// Adapter helper (not in the library): ComposeUiNode.Companion (Compose UI 1.7.6) under its member
// names, for lowered code that reads ComposeUiNode.Constructor / Set* directly. ComposeUiNode is
// @PublishedApi internal, so the values come through ComposeUiNodes (Java); the setters are typed Any
// (K0.b_2.v and datepicker.d_2.w cast them back).
package androidx.compose.ui.node

@Suppress("UNCHECKED_CAST")
object ComposeUiNodeCompanion {
    val Constructor: () -> Any = ComposeUiNodes.constructor() as () -> Any
    val SetMeasurePolicy: Any = ComposeUiNodes.setMeasurePolicy()
    val SetResolvedCompositionLocals: Any = ComposeUiNodes.setResolvedCompositionLocals()
    val SetCompositeKeyHash: Any = ComposeUiNodes.setCompositeKeyHash()
    val SetModifier: Any = ComposeUiNodes.setModifier()
}
