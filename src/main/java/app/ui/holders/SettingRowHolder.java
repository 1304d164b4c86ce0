/*
 * Binds settings rows of four layouts through one holder class. Each constructor takes a different
 * view binding and fixes viewType: 0 button, 1 header, 2 image, 3 value. bind switches on that
 * value to cast both the item and the binding, so a list item of the wrong class for the holder's
 * layout throws ClassCastException. Every constructor except the header's attaches the
 * ClickHandler. Tints are set once at construction, and bind writes only per-item content, so bind
 * must reset anything a recycled row could carry over.
 */
package app.ui.holders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.ClickHandler;
import app.event.EventHelper;
import app.ui.chips.ButtonItem;
import app.ui.chips.HeaderItem;
import app.ui.chips.ImageItem;
import app.ui.chips.ListItem;
import app.ui.chips.TitleTextItem;
import app.util.CommonUtilsKt;

import nu.veldezo.event_core.databinding.ItemSettingsButtonBinding;
import nu.veldezo.event_core.databinding.ItemSettingsHeaderBinding;
import nu.veldezo.event_core.databinding.ItemSettingsImageBinding;
import nu.veldezo.event_core.databinding.ItemSettingsValueButtonBinding;

public final class SettingRowHolder extends BaseItemHolder {
    /**
     * Set by the constructor and never changed. It chooses both how binding is cast and which
     * branch of bind runs.
     */
    public final int viewType;
    public final androidx.viewbinding.ViewBinding binding;
    /**
     * The pending Coil load for an image row, kept so the next bind can cancel it before starting
     * another. It is null when no load is outstanding.
     */
    private coil.request.Disposable imageRequest;

    public SettingRowHolder(ItemSettingsHeaderBinding binding) {
        super(binding);
        this.viewType = 1;
        this.binding = binding;
    }

    @Override // app.ui.holders.BaseItemHolder
    public void bind(ListItem item, boolean showDivider) {
        switch (this.viewType) {
            case 0:
                ButtonItem buttonItem = (ButtonItem) item;
                ItemSettingsButtonBinding buttonBinding = (ItemSettingsButtonBinding) this.binding;
                ImageView imageIcon = buttonBinding.icon;
                Number icon = buttonItem.icon;
                if (icon != null) {
                    imageIcon.setImageResource(icon.intValue());
                }
                // Without an icon the view is GONE, so a recycled row does not keep an earlier
                // row's image visible.
                if (icon != null) {
                    imageIcon.setVisibility(View.VISIBLE);
                } else {
                    imageIcon.setVisibility(View.GONE);
                }
                Context context = buttonBinding.getRoot().getContext();
                TextView textView = buttonBinding.title;
                textView.setText(context.getString(buttonItem.setting.getTitleRes()));
                View divider = buttonBinding.divider;
                // Only button and value rows honour showDivider; header and image rows ignore it.
                divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
                break;
            case 1:
                HeaderItem headerItem = (HeaderItem) item;
                ItemSettingsHeaderBinding headerBinding = (ItemSettingsHeaderBinding) this.binding;
                TextView title = headerBinding.title;
                Context context2 = headerBinding.getRoot().getContext();
                title.setText(context2.getString(headerItem.titleRes));
                break;
            case 2:
                ImageItem imageItem = (ImageItem) item;
                ItemSettingsImageBinding imageBinding = (ItemSettingsImageBinding) this.binding;
                TextView initials = imageBinding.initials;
                initials.setText(imageItem.title);
                String imageUrl = imageItem.imageUrl;
                // The initials show only when there is no image URL, so a row with a URL relies on
                // the loaded image instead.
                initials.setVisibility(imageUrl != null ? View.GONE : View.VISIBLE);
                ImageView imageView = imageBinding.image;
                // Cancels the previous row's load first, so a late result cannot land in this
                // recycled view after it shows a different item.
                if (this.imageRequest != null) {
                    this.imageRequest.dispose();
                    this.imageRequest = null;
                }
                if (imageUrl != null) {
                    coil.ImageLoader imageLoader = coil.Coil.imageLoader(imageView.getContext());
                    coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(imageView.getContext());
                    requestBuilder.data(imageUrl);
                    // The load runs asynchronously, so the image appears later. The Disposable it
                    // returns takes the place of the one just cleared.
                    this.imageRequest = imageLoader.enqueue(requestBuilder.target(imageView).build());
                } else {
                    // Clears any image a recycled row still shows, leaving only the initials.
                    imageView.setImageDrawable(null);
                }
                break;
            // Covers viewType 3, a TitleTextItem: the title shows the setting, the value beside it
            // the item's value.
            default:
                TitleTextItem titleTextItem = (TitleTextItem) item;
                ItemSettingsValueButtonBinding valueBinding = (ItemSettingsValueButtonBinding) this.binding;
                Context context4 = valueBinding.getRoot().getContext();
                TextView title4 = valueBinding.title;
                title4.setText(context4.getString(titleTextItem.setting.getTitleRes()));
                TextView label = valueBinding.value;
                label.setText(titleTextItem.value);
                View divider2 = valueBinding.divider;
                divider2.setVisibility(showDivider ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Button row, viewType 0. The icon tint uses the event's primary color states and is set once
     * here, because bind never changes it.
     */
    public SettingRowHolder(ItemSettingsButtonBinding binding, ClickHandler clickHandler) {
        super(binding);
        this.viewType = 0;
        this.binding = binding;
        CommonUtilsKt.setClickListener(this, clickHandler);
        ColorStateList primaryColorStateList = EventHelper.getPrimaryColorStateList();
        ImageView imageIcon = binding.icon;
        imageIcon.setImageTintList(primaryColorStateList);
    }

    /**
     * Image row, viewType 2. The byte argument selects this overload. The background view, not the
     * image, takes the secondary tint.
     */
    public SettingRowHolder(ItemSettingsImageBinding binding, ClickHandler clickHandler, byte b) {
        super(binding);
        this.viewType = 2;
        this.binding = binding;
        CommonUtilsKt.setClickListener(this, clickHandler);
        ColorStateList secondaryColorStateList = EventHelper.getSecondaryColorStateList();
        ImageView imageIcon = binding.background;
        imageIcon.setImageTintList(secondaryColorStateList);
    }

    /**
     * Value row, viewType 3. The char argument selects this overload, and no tint is set.
     */
    public SettingRowHolder(ItemSettingsValueButtonBinding binding, ClickHandler clickHandler, char c) {
        super(binding);
        this.viewType = 3;
        this.binding = binding;
        CommonUtilsKt.setClickListener(this, clickHandler);
    }
}
