package metadata

/**
 * How a value in a chat's storage is to be read.
 */
enum class ValueType {
    STRING
}
