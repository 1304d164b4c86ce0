/*
 * Fills a table once at class load, sized to the number of PropertyAccessorRenderingPolicy
 * constants. By ordinal, it maps PRETTY, DEBUG and NONE to cases 1, 2 and 3, and any policy not
 * listed keeps 0.
 */
package app.reflect.render;

import kotlin.reflect.jvm.internal.impl.renderer.PropertyAccessorRenderingPolicy;

// Ordinal-to-case lookup used by switches over PropertyAccessorRenderingPolicy.
public abstract class PropertyAccessorMapping {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$PropertyAccessorRenderingPolicy;

    static {
        int[] iArr = new int[PropertyAccessorRenderingPolicy.values().length];
        iArr[PropertyAccessorRenderingPolicy.PRETTY.ordinal()] = 1;
        iArr[PropertyAccessorRenderingPolicy.DEBUG.ordinal()] = 2;
        iArr[PropertyAccessorRenderingPolicy.NONE.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$renderer$PropertyAccessorRenderingPolicy = iArr;
    }
}
