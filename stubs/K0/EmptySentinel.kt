// Adapter from the obfuscated Compose runtime name K0.T_2 to the real public API 1.7.6: the type of
// Composer.Empty (the "nothing remembered yet" sentinel, K0.j_2.a), which lowered code declares as a
// local's type. The runtime declares Composer.Empty as Any, so that is its public type.
package K0

/** Type of Composer.Empty (an anonymous object inside the runtime); public view: Any. */
typealias T_2 = Any
