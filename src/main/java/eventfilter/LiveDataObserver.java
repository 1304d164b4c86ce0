package eventfilter;

import androidx.lifecycle.S_2;
import androidx.lifecycle.X_2;

import java.util.List;
import java.util.Map;

import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.RankingFilter;

import oc.v_2;
import oc.w_2;

import app.ui.chips.ChipAction;
import app.ui.chips.ChipGroup;
import app.ui.chips.ChipState;

/* Pushes each incoming value, mapped according to kind, into a LiveData. */
public final class LiveDataObserver implements Bc.k_2 {
    public final int kind;
    public final X_2 liveData;

    public LiveDataObserver(final X_2 liveData, final int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public final Object invoke(final Object value) {
        // Each case casts value to the type its kind expects, so a value of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            default: {
                // Any kind not listed below, negatives included, posts whether the Long is
                // non-null.
                final Boolean b3 = (Long)value != null;
                this.liveData.k(b3);
                return nc.o_2.a;
            }
            case 0: {
                ChipState value2;
                // A null value is replaced by a ChipState built from nulls, so null is never
                // posted.
                if ((value2 = (ChipState) value) == null) {
                    value2 = new ChipState(null, null, null, null, null, null, null, 2047);
                }
                this.liveData.k(value2);
                return nc.o_2.a;
            }
            case 1: {
                final RankingFilter rankingFilter = (RankingFilter)value;
                Map map;
                // A null filter, or a null filters map, posts w_2.a in place of null.
                if (rankingFilter == null || (map = rankingFilter.filters) == null) {
                    map = w_2.a;
                }
                this.liveData.k(map);
                return nc.o_2.a;
            }
            case 2: {
                final ChipGroup chipGroup = (ChipGroup)value;
                List b;
                // A null group, or a null chip list, posts v_2.a in place of null.
                if (chipGroup == null || (b = chipGroup.chips) == null) {
                    b = v_2.a;
                }
                this.liveData.k(b);
                return nc.o_2.a;
            }
            case 3: {
                // A null list throws NullPointerException here.
                final Boolean value3 = ((List)value).isEmpty();
                this.liveData.k(value3);
                return nc.o_2.a;
            }
            case 4: {
                this.liveData.k((Profile)value);
                return nc.o_2.a;
            }
            case 5: {
                this.liveData.k((ChipAction)value);
                return nc.o_2.a;
            }
            case 6: {
                final S_2 target = this.liveData;
                // Each value is followed by a null, so null is left as the latest posted value.
                target.k(value);
                target.k(null);
                return nc.o_2.a;
            }
            case 7: {
                final Boolean b2 = (Boolean)value;
                final S_2 target = this.liveData;
                target.k(b2);
                target.k(null);
                return nc.o_2.a;
            }
            case 8: {
                this.liveData.k((List)value);
                return nc.o_2.a;
            }
            case 9: {
                this.liveData.k(value);
                return nc.o_2.a;
            }
        }
    }


}
