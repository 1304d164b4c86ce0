/*
 * Error signalling that Kotlin reflection is missing at runtime. The no-argument form supplies a
 * default message, and flags is ignored.
 */
package app.reflect

class ReflectionNotFoundError : Error {
    constructor() : super("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath")
    constructor(message: String) : super(message)
    constructor(message: String?, flags: Int) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
