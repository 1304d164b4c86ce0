/*
 * Stand-in for the data-binding runtime's MergedDataBinderMapper (androidx.databinding:
 * databinding-runtime, served by Google's Maven repository, not Maven Central). The chat SDK's
 * generated com.garnoro.close.DataBinderMapperImpl extends it; the app binds its views with view
 * binding, so no binding class is ever looked up through it and the stand-in declares no members.
 */
package androidx.databinding

open class MergedDataBinderMapper
