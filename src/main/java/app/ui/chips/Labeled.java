/*
 * Declares one abstract method that subclasses implement to return a string label.
 */
package app.ui.chips;

public abstract class Labeled {

    public abstract String label();
}
