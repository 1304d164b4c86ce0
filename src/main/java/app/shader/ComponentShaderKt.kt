/*
 * Builds a ComponentShaderProvider whose tile repeats on both axes and is checkered unless checker
 * is false.
 */
package app.shader

import android.graphics.Shader
import qa.Component

fun create(
    component: Component,
    componentSizeDp: Float,
    checker: Boolean = true
) = ComponentShaderProvider(
    component = component,
    componentSizeDp = componentSizeDp,
    checker = checker,
    xTileMode = Shader.TileMode.REPEAT,
    yTileMode = Shader.TileMode.REPEAT
)
