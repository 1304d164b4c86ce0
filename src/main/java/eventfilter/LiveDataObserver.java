/*
 * Lets one class serve many callbacks, chosen by kind: some unwrap a nested field with an empty
 * default, some turn the value into a Boolean, and two post a value and then clear it. Because
 * setValue is used, invoke must run on the main thread, or LiveData throws IllegalStateException.
 */
package eventfilter;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.RankingFilter;

import app.ui.chips.ChipAction;
import app.ui.chips.ChipGroup;
import app.ui.chips.ChipState;

/* Pushes each incoming value, mapped according to kind, into a LiveData. */
public final class LiveDataObserver implements Function1<Object, Object> {
    public final int kind;
    public final MediatorLiveData liveData;

    public LiveDataObserver(final MediatorLiveData liveData, final int kind) {
        this.kind = kind;
        this.liveData = liveData;
    }

    @Override
    public final Object invoke(final Object value) {
        switch (this.kind) {
            default: {
                // Any kind outside 0 to 9 lands here: the value must be a Long or null, and the
                // LiveData gets true for non-null, false for null.
                final Boolean b3 = (Long)value != null;
                this.liveData.setValue(b3);
                return Unit.INSTANCE;
            }
            case 0: {
                ChipState value2;
                // A null value is replaced by an empty ChipState, so null is never posted.
                if ((value2 = (ChipState) value) == null) {
                    value2 = new ChipState();
                }
                this.liveData.setValue(value2);
                return Unit.INSTANCE;
            }
            case 1: {
                final RankingFilter rankingFilter = (RankingFilter)value;
                Map map;
                // A null filter, or a null filters map, posts an empty map in place of null.
                if (rankingFilter == null || (map = rankingFilter.filters) == null) {
                    map = Collections.emptyMap();
                }
                this.liveData.setValue(map);
                return Unit.INSTANCE;
            }
            case 2: {
                final ChipGroup chipGroup = (ChipGroup)value;
                List b;
                // A null group, or a null chip list, posts an empty list in place of null.
                if (chipGroup == null || (b = chipGroup.chips) == null) {
                    b = Collections.emptyList();
                }
                this.liveData.setValue(b);
                return Unit.INSTANCE;
            }
            case 3: {
                // A null list throws NullPointerException; an empty list posts true, any other
                // list false.
                final Boolean value3 = ((List)value).isEmpty();
                this.liveData.setValue(value3);
                return Unit.INSTANCE;
            }
            case 4: {
                // A value of the wrong type throws ClassCastException at the cast, here and in the
                // other casting kinds.
                this.liveData.setValue((Profile)value);
                return Unit.INSTANCE;
            }
            case 5: {
                this.liveData.setValue((ChipAction)value);
                return Unit.INSTANCE;
            }
            case 6: {
                final MutableLiveData target = this.liveData;
                // Posting the value and then null makes it a one-shot event: active observers
                // receive the value and then null, and an observer that attaches later sees only
                // null.
                target.setValue(value);
                target.setValue(null);
                return Unit.INSTANCE;
            }
            case 7: {
                final Boolean b2 = (Boolean)value;
                final MutableLiveData target = this.liveData;
                // Same one-shot pattern as kind 6, for a Boolean.
                target.setValue(b2);
                target.setValue(null);
                return Unit.INSTANCE;
            }
            case 8: {
                this.liveData.setValue((List)value);
                return Unit.INSTANCE;
            }
            case 9: {
                // Passes the value through with no cast, so any type, null included, is accepted.
                this.liveData.setValue(value);
                return Unit.INSTANCE;
            }
        }
    }


}
