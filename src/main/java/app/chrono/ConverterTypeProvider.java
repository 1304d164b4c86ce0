/*
 * Single-method contract reporting the input class a converter handles; ConverterType shows it may
 * be null.
 */
package app.chrono;

public interface ConverterTypeProvider {
    Class getType();
}
