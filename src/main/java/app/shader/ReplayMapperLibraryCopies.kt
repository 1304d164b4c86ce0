package app.shader

import ve.TrackingLabel
import qf.ReplayHolder

// Cases of ReplayMapper (ReplayMapper.kt), moved here unchanged and left out of the build under
// [internals]. App cases whose gaps stay open (nothing in the build constructs these kinds, and
// their lines do not say enough to write what they name):
// - 1, qf.ReplayHolder: qf is an app package (EventProfileKt's composable qf.a_2 is in it); no tree
//   class has an `item` whose type has a `value`, and the line says nothing of what it holds;
// - 2, ve.TrackingLabel: ve is the generated bindings' package (the first commit's ve.SpaceBinding is
//   ItemSettingsSpaceBinding), so this is a binding with a `recyclerView` (its view-destroyed
//   clean-up); nine layouts give such a binding and no line says whose fragment uses this kind.
// Kinds 8, 9 (the race timetable), 13, 21, 24 and the last one (Article.description, the
// article's subtitle) are back in ReplayMapper.kt.
            1 -> {
                value as ReplayHolder
                val v = value.item
                return v.value
            }

            2 -> {
                value as TrackingLabel
                value.recyclerView.adapter = null
                return Unit
            }
