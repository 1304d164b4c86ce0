/*
 * Supplies the item-identity and content-equality checks that RecyclerView's DiffUtil uses to
 * compare old and new lists, with one rule set per list kind picked by the constructor integer.
 * Content checks rely on each model's equals, while identity checks use a key, an id or the item's
 * class. Most branches cast to one model type, so a callback must only be given items of the type
 * its kind expects or the cast throws.
 */
package app.timeline;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.ReplayPassing;
import nu.veldezo.event_core.data.model.Sponsor;
import nu.veldezo.event_core.data.model.TimelineHeaderComponent;
import nu.veldezo.event_core.data.model.TimetableItem;
import androidx.recyclerview.widget.DiffUtil.ItemCallback;
import app.list.ItemWrapper;
import app.tracking.ParticipantPassingInfo;

public final class TimelineDiffCallback extends ItemCallback<Object> {
    public final int kind;

    public TimelineDiffCallback(int i) {
        super();
        this.kind = i;
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                return ((Sponsor) oldItem).equals((Sponsor) newItem);
            case 1:
                return oldItem.equals(newItem);
            case 2:
                return ((TimelineHeaderComponent) oldItem).equals((TimelineHeaderComponent) newItem);
            case 3:
                return ((TimetableItem) oldItem).equals((TimetableItem) newItem);
            case 4:
                return oldItem.equals(newItem);
            case 5:
                return ((ReplayPassing) oldItem).equals((ReplayPassing) newItem);
            case 6:
                return ((ParticipantPassingInfo) oldItem).equals((ParticipantPassingInfo) newItem);
            default:
                return ((ItemWrapper) oldItem).equals((ItemWrapper) newItem);
        }
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                return ((Sponsor) oldItem).key.equals(((Sponsor) newItem).key);
            case 1:
                // Two Strings are never the same item, even when equal, so string rows are always
                // removed and re-inserted; two items of one non-String class give true.
                return (!(oldItem instanceof String) || !(newItem instanceof String)) && oldItem.getClass() == newItem.getClass();
            case 2:
                return oldItem.getClass() == newItem.getClass();
            case 3:
                // Identity here is full equality, so any edited timetable item counts as a
                // different item rather than a changed one.
                return ((TimetableItem) oldItem).equals((TimetableItem) newItem);
            case 4:
                boolean oldIsWrapper = oldItem instanceof ItemWrapper;
                // Wrapped participants match by id, anything else by its (wrapped) class
                if (!oldIsWrapper || !(((ItemWrapper) oldItem).item instanceof Participant) || !(newItem instanceof ItemWrapper) || !(((ItemWrapper) newItem).item instanceof Participant)) {
                    // When both are wrappers, their wrapped items' classes are compared; otherwise
                    // the outer classes are, so a wrapper and a bare item never match.
                    return !(!oldIsWrapper || !(newItem instanceof ItemWrapper) ? oldItem.getClass() != newItem.getClass() : ((ItemWrapper) oldItem).item.getClass() != ((ItemWrapper) newItem).item.getClass());
                }
                return ((Participant) ((ItemWrapper) oldItem).item).getId() == ((Participant) ((ItemWrapper) newItem).item).getId();
            case 5:
                return ((ReplayPassing) oldItem).id == ((ReplayPassing) newItem).id;
            case 6:
                return ((ParticipantPassingInfo) oldItem).getParticipant().getId() == ((ParticipantPassingInfo) newItem).getParticipant().getId();
            default:
                return ((ItemWrapper) oldItem).item.getClass() == ((ItemWrapper) newItem).item.getClass();
        }
    }
}
