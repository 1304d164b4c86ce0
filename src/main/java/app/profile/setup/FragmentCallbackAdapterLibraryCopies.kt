package app.profile.setup

// Kind 10 of FragmentCallbackAdapter, moved here unchanged and left out of the build under
// [internals]: it feeds a value to an obfuscated library type (Md.p_2.h) that no library's public
// call of the same effect names, and no screen of the app constructs this kind. (Kind 8, the view
// binding delegate's view-lifecycle observer, is back in FragmentCallbackAdapter.kt.)
            10 -> {
                (target as Md.p_2<Any?>).h(value)
            }
