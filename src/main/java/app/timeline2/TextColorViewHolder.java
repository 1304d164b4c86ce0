package app.timeline2;

import W2.r0_2;

import app.core.databinding.TextItemBinding;
import app.event.EventHelper;
import app.timeline.ClickDispatcher;
import app.util.CommonUtilsKt;

public final class TextColorViewHolder extends r0_2 {
    public final TextItemBinding binding;

    public TextColorViewHolder(TextItemBinding textItemBinding, ClickDispatcher clickDispatcher) {
        super(textItemBinding.root);
        this.binding = textItemBinding;
        // Read once when the holder is built. A later primary-color change won't reach holders
        // that already exist.
        textItemBinding.textView.setTextColor(EventHelper.getPrimaryColor());
        CommonUtilsKt.setViewClickListener(this, textItemBinding.textView, clickDispatcher);
    }
}
