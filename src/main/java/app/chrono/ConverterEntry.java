/*
 * Immutable pair of a class and a converter provider, exposed as two public final fields.
 */
package app.chrono;

public final class ConverterEntry {
    public final ConverterTypeProvider converter;
    public final Class type;

    public ConverterEntry(Class cls, ConverterTypeProvider converterTypeProvider) {
        this.type = cls;
        this.converter = converterTypeProvider;
    }
}
