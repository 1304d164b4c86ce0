/*
 * Declares an abstract class with no members, so it can be subclassed but not instantiated.
 */
package app.ui.chips;

public abstract class Placeholder {
}
