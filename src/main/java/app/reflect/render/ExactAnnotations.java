/*
 * Holds a Set, built by oc.l_2.g0, of the names kotlin.internal.NoInfer and kotlin.internal.Exact,
 * each as a c_2.
 */
package app.reflect.render;

import java.util.Set;

public abstract class ExactAnnotations {
    public static final Set ANNOTATION_NAMES = oc.l_2.g0(new kotlin.reflect.jvm.internal.impl.name.c_2[]{new kotlin.reflect.jvm.internal.impl.name.c_2("kotlin.internal.NoInfer"),
            new kotlin.reflect.jvm.internal.impl.name.c_2("kotlin.internal.Exact")});
}
