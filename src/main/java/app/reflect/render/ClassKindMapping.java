/*
 * Builds an int table once at class load, indexed by ClassKind ordinal. It gives each of the six
 * listed kinds a case number from 1 to 6. For example, ENUM_ENTRY's slot holds 6, and any kind not
 * listed keeps 0.
 */
package app.reflect.render;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;

// Ordinal-to-case lookup used by switches over ClassKind.
public abstract class ClassKindMapping {
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind;

    static {
        int[] iArr = new int[ClassKind.values().length];
        iArr[ClassKind.CLASS.ordinal()] = 1;
        iArr[ClassKind.INTERFACE.ordinal()] = 2;
        iArr[ClassKind.ENUM_CLASS.ordinal()] = 3;
        iArr[ClassKind.OBJECT.ordinal()] = 4;
        iArr[ClassKind.ANNOTATION_CLASS.ordinal()] = 5;
        iArr[ClassKind.ENUM_ENTRY.ordinal()] = 6;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind = iArr;
    }
}
