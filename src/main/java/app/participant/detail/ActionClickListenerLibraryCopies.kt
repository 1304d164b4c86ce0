package app.participant.detail

import com.facebook.login.DeviceAuthDialog

// Kind 5 of ActionClickListener, moved here unchanged: it calls Facebook's device-login dialog
// (com.facebook.login.DeviceAuthDialog) by an obfuscated internal name, s(), its cancel; that dialog is
// not in facebook-login 17.0.0 (the library in pom.xml), so there is no public call of the same effect.
// Kinds 1, 6, 8 and the last one are back in ActionClickListener.kt. Left out of the build under
// [internals].
            5 -> (target as DeviceAuthDialog).s()
