/*
 * Seven static converters, selected by the int kind 0 to 6, cover Calendar, Date, Long, null,
 * InstantProvider, JodaDate and String inputs. Each overridden method switches on kind, handles
 * only its listed cases and hands every other kind to ChronologyFieldBase. The instant parameter
 * is typed Date but is cast through Object to the class getType reports for that kind, so a
 * mismatched argument throws ClassCastException.
 */
package app.chrono;

import converters.ChronologyFieldBase;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import time.Chronology;
import time.ChronologyCache;
import time.DateTimeField;
import time.JodaDate;

import instant.InstantProvider;

import org.joda.time.DateTimeZone;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.LocalDate;
import org.joda.time.chrono.BaseChronology;
import org.joda.time.chrono.BuddhistChronology;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.v_2;

public final class ConverterType extends ChronologyFieldBase implements ZonedConverter {
    public static final ConverterType CALENDAR_TYPE = new ConverterType(0);
    public static final ConverterType DATE_TYPE;
    public static final ConverterType LONG_TYPE;
    public static final ConverterType NULL_TYPE;
    public static final ConverterType INSTANT_TYPE;
    public static final ConverterType PARTIAL_TYPE;
    public static final ConverterType STRING_TYPE;
    public final int kind;

    static {
        DATE_TYPE = new ConverterType(1);
        LONG_TYPE = new ConverterType(2);
        NULL_TYPE = new ConverterType(3);
        INSTANT_TYPE = new ConverterType(4);
        PARTIAL_TYPE = new ConverterType(5);
        STRING_TYPE = new ConverterType(6);
    }

    public ConverterType(int kind) {
        super(16);
        this.kind = kind;
    }

    /**
     * Kind 5 reads three values from the partial and checks them twice: first against each field's
     * fixed minimum and maximum, then against limits computed from the whole array, so the
     * context-dependent checks only ever see values that passed the fixed range.
     */
    @Override // converters.ChronologyFieldBase
    public int[] validate(LocalDate instantLocal, Date instant, Chronology chrono) {
        switch (this.kind) {
            case 5:
                JodaDate jodaDate = (JodaDate) instant;
                int[] values = new int[3];
                for (int i = 0; i < 3; i++) {
                    values[i] = ((LocalDate) jodaDate).c(instantLocal.b(i));
                }
                for (int i = 0; i < 3; i++) {
                    int value = values[i];
                    DateTimeField field = instantLocal.a(i, instantLocal.d());
                    if (value < field.getMinimumValue()) {
                        // Each exception carries only the violated bound; for example a value 0
                        // against a minimum of 1 reports lower bound 1 and a null upper bound.
                        throw new IllegalFieldValueException(field.getType(), Integer.valueOf(value), Integer.valueOf(field.getMinimumValue()), (Number) null);
                    }
                    if (value > field.getMaximumValue()) {
                        throw new IllegalFieldValueException(field.getType(), Integer.valueOf(value), (Number) null, Integer.valueOf(field.getMaximumValue()));
                    }
                }
                for (int i = 0; i < 3; i++) {
                    int value = values[i];
                    DateTimeField field = instantLocal.a(i, instantLocal.d());
                    if (value < field.getMinimumValue(instantLocal, values)) {
                        throw new IllegalFieldValueException(field.getType(), Integer.valueOf(value), Integer.valueOf(field.getMinimumValue(instantLocal, values)), (Number) null);
                    }
                    if (value > field.getMaximumValue(instantLocal, values)) {
                        throw new IllegalFieldValueException(field.getType(), Integer.valueOf(value), (Number) null, Integer.valueOf(field.getMaximumValue(instantLocal, values)));
                    }
                }
                return values;
            default:
                return super.validate(instantLocal, instant, chrono);
        }
    }

    /**
     * Kind 0 chooses Buddhist or ISO by runtime class name, kind 4 reuses or rezones the
     * provider's chronology, kind 5 rezones the partial's chronology, and other kinds defer to the
     * base class.
     */
    @Override // app.chrono.ZonedConverter
    public Chronology getChronology(Date instant, DateTimeZone zone) {
        switch (this.kind) {
            case 0:
                // Only the class-name suffix is tested, so a class named BuddhistCalendar in any
                // package takes the Buddhist branch.
                return instant.getClass().getName().endsWith(".BuddhistCalendar") ? BuddhistChronology.T(zone) : ISOChronology.U(zone);
            case 4: {
                Chronology chronology = ((InstantProvider) (Object) instant).getChronology();
                // Both a missing chronology and a null result from withZone fall back to ISO in
                // the requested zone.
                if (chronology == null) {
                    return ISOChronology.U(zone);
                }
                // Reference equality: when the same zone object is passed, the chronology is
                // returned without calling withZone.
                if (chronology.getZone() == zone) {
                    return chronology;
                }
                Chronology zoned = chronology.withZone(zone);
                return zoned != null ? zoned : ISOChronology.U(zone);
            }
            case 5: {
                Chronology chronology = ((LocalDate) (JodaDate) instant).d();
                AtomicReference atomicReference = ChronologyCache.reference;
                // Without its own chronology the partial uses ISOChronology.T(); the result is
                // rezoned to zone in both cases.
                return (chronology == null ? ISOChronology.T() : chronology).withZone(zone);
            }
            default:
                return super.getChronology(instant, zone);
        }
    }

    /**
     * Kind 6 treats the instant as text: a zone held by the parser replaces the chronology's zone,
     * the text becomes milliseconds, and three field values are read from those milliseconds
     * through the chronology as a BaseChronology, which the cast requires it to be.
     */
    @Override // app.chrono.ZonedConverter
    public int[] parseValues(LocalDate instantLocal, Date instant, Chronology chrono, org.joda.time.format.b_2 parser) {
        switch (this.kind) {
            case 6:
                DateTimeZone dateTimeZone = parser.d;
                if (dateTimeZone != null) {
                    chrono = chrono.withZone(dateTimeZone);
                }
                long millis = parser.e(chrono).a((String) (Object) instant);
                BaseChronology baseChronology = (BaseChronology) chrono;
                Objects.requireNonNull(baseChronology);
                int[] values = new int[3];
                for (int i = 0; i < 3; i++) {
                    values[i] = instantLocal.b(i).b(baseChronology).get(millis);
                }
                return values;
            default:
                return super.parseValues(instantLocal, instant, chrono, parser);
        }
    }

    /**
     * Kind 3 reports null, and kind 6 or any value outside 0 to 5 reports String.
     */
    @Override // app.chrono.ConverterTypeProvider
    public final Class getType() {
        switch (this.kind) {
            case 0:
                return Calendar.class;
            case 1:
                return Date.class;
            case 2:
                return Long.class;
            case 3:
                return null;
            case 4:
                return InstantProvider.class;
            case 5:
                return JodaDate.class;
            default:
                return String.class;
        }
    }

    /**
     * Kinds 3 and 5 have no case here and use the base class.
     */
    @Override // converters.ChronologyFieldBase
    public long getInstantMillis(Date instant, Chronology chrono) {
        switch (this.kind) {
            case 0:
                return ((Calendar) (Object) instant).getTime().getTime();
            case 1:
                return instant.getTime();
            case 2:
                // A null Long throws NullPointerException on unboxing.
                return (Long) (Object) instant;
            case 4:
                return ((InstantProvider) (Object) instant).getMillis();
            case 6: {
                String str = (String) (Object) instant;
                // Unlike parseValues, no parser zone is consulted; the chronology is used as
                // passed.
                return v_2.e0.e(chrono).a(str);
            }
            default:
                return super.getInstantMillis(instant, chrono);
        }
    }
}
