package app.shader

import ja.DrawContext

// Kind 0 of ShaderDrawTask, moved here unchanged and left out of the build under [internals]: the
// tile drawing inside Vico 2.0.1's ComponentShaderProvider.createShader, over its private checker,
// component and componentSizeDp (and Vico's DrawingContext, ja.DrawContext). Vico's public call of
// that effect is the whole provider (ShaderProvider.component(component, sizeDp, checker)), not one
// tile; nothing in the app constructs this kind.
            0 -> {
                owner as ComponentShaderProvider
                val checker = owner.checker
                val component = owner.component
                val ctx = context as DrawContext
                val canvas = arg as DrawContext
                val componentSize = owner.componentSizeDp
                val sizePx = size.toFloat()
                // The size passed in is already doubled for a checker tile. For example, 10 dp at
                // scale 2 gives 20 px cells, a 40 px tile and a halfSize of 10. Cells start at
                // (-10,-10), (-10,30), (30,-10), (30,30) and (10,10). The corner cells are clipped
                // to quarters that rejoin when the tile repeats.
                if (checker) {
                    // Cells centred on the four tile corners and on the tile centre,
                    // so that repeated tiles form a checkerboard.
                    val halfSize = ctx.density.scale() * componentSize / 2f
                    val x = -halfSize
                    val density = ctx.density
                    val x2 = x + density.scale() * componentSize
                    component.drawRect(canvas, x, x, x2, x2)

                    val y3 = sizePx - halfSize
                    val cellSize = density.scale() * componentSize
                    component.drawRect(canvas, x, y3, x + cellSize, cellSize + y3)

                    val cellSize2 = density.scale() * componentSize
                    component.drawRect(canvas, y3, x, y3 + cellSize2, cellSize2 + x)

                    val x8 = density.scale() * componentSize + y3
                    component.drawRect(canvas, y3, y3, x8, x8)

                    val x9 = density.scale() * componentSize + halfSize
                    component.drawRect(canvas, halfSize, halfSize, x9, x9)
                } else {
                    // Without checker the tile is exactly one cell, so this cell fills the whole
                    // bitmap.
                    component.drawRect(canvas, 0f, 0f, ctx.density.scale() * componentSize, ctx.density.scale() * componentSize)
                }
            }

