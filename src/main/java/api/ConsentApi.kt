package api

/**
 * Created from the main Retrofit instance in DependencyFactory. No code in the tree calls a member
 * of it yet, so it declares none.
 */
interface ConsentApi
