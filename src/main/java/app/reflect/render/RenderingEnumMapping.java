/*
 * Fills two tables once at class load, each sized to its enum's constant count and indexed by
 * ordinal. RenderingFormat PLAIN and HTML map to cases 1 and 2. ParameterNameRenderingPolicy ALL,
 * ONLY_NON_SYNTHESIZED and NONE map to 1, 2 and 3. So HTML's slot holds 2, and any constant not
 * listed keeps 0.
 */
package app.reflect.render;

import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat;

// Ordinal-to-case lookups used by switches over RenderingFormat and ParameterNameRenderingPolicy.
public abstract class RenderingEnumMapping {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$RenderingFormat;
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$ParameterNameRenderingPolicy;

    static {
        int[] iArr = new int[RenderingFormat.values().length];
        iArr[RenderingFormat.PLAIN.ordinal()] = 1;
        iArr[RenderingFormat.HTML.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$RenderingFormat = iArr;
        int[] iArr2 = new int[ParameterNameRenderingPolicy.values().length];
        iArr2[ParameterNameRenderingPolicy.ALL.ordinal()] = 1;
        iArr2[ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED.ordinal()] = 2;
        iArr2[ParameterNameRenderingPolicy.NONE.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$ParameterNameRenderingPolicy = iArr2;
    }
}
