/*
 * Setter contract for a renderer's options. Seven setters take no argument, so the implementation
 * decides the value they apply. The excluded type annotations come as a LinkedHashSet, which keeps
 * insertion order. getExcludedAnnotationClasses is the only reader.
 */
package app.reflect.render;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat;

public interface RenderOptions {
    void setAnnotationArguments();

    void setModifiers();

    void setNamesOnly();

    void setExcludedAnnotations(Set set);

    void setParameterNamePolicy(ParameterNameRenderingPolicy parameterNameRenderingPolicy);

    void setExcludedTypeAnnotations(LinkedHashSet linkedHashSet);

    void setReceiverRendering();

    void setFormat(RenderingFormat renderingFormat);

    void setNameRenderer(NameRenderer nameRenderer);

    void setVerbose();

    void setEnhancedTypes();

    Set getExcludedAnnotationClasses();

    void setNormalizeTypes();
}
