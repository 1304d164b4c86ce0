/*
 * Three static instances keyed by kind report which period-related class they handle through
 * getType; all other behaviour comes from ChronologyFieldBase.
 */
package app.chrono;

import converters.ChronologyFieldBase;

import time.DurationFieldType;
import time.PeriodFieldType;

import org.joda.time.base.BaseSingleFieldPeriod;

public final class PeriodConverterType extends ChronologyFieldBase {
    public static final PeriodConverterType DURATION_TYPE = new PeriodConverterType(0);
    public static final PeriodConverterType FIELD_TYPE;
    public static final PeriodConverterType PERIOD_TYPE;
    public final int kind;

    static {
        FIELD_TYPE = new PeriodConverterType(1);
        PERIOD_TYPE = new PeriodConverterType(2);
    }

    public PeriodConverterType(int kind) {
        super(16);
        this.kind = kind;
    }

    /**
     * Kind 0 reports DurationFieldType, 1 PeriodFieldType, and 2 or any other value
     * BaseSingleFieldPeriod.
     */
    @Override // app.chrono.ConverterTypeProvider
    public final Class getType() {
        switch (this.kind) {
            case 0:
                return DurationFieldType.class;
            case 1:
                return PeriodFieldType.class;
            default:
                return BaseSingleFieldPeriod.class;
        }
    }
}
