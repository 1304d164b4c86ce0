package app.dispatch

// Cases 0 and 1 of DispatchFocusListener, moved here unchanged: they are Material's end-icon
// delegates' focus handling (the clear-text and dropdown delegates' internals, which the real
// Material library holds). Left out of the build under [internals].
            0 -> {
                val holder = target as ClearableFieldHolder
                holder.updateIcon(holder.isIconNeeded())
            }

            1 -> {
                val resettable = target as Resettable
                resettable.hasFocus = hasFocus
                resettable.refreshState()
                // Losing focus also unchecks and clears popupDirty, so no stale state remains when
                // focus returns.
                if (!hasFocus) {
                    resettable.setChecked(false)
                    resettable.popupDirty = false
                }
            }

