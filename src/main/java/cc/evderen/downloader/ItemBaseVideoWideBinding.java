/*
 * Binds a VideoModel and a click presenter to a wide video list item: title, thumbnail, rating,
 * year and categories. Setting item or presenter through setVariable sets a bit in dirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the object's lock and
 * updates only the views those bits cover. Clicks on the root layout go through clickHandler to
 * onItemClick, which reads the current presenter and item at click time.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.domain.models.local.Category;
import cc.evderen.cinemana.domain.models.local.VideoModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ItemBaseVideoWideBinding extends ItemBaseVideoWideBindingBase implements IndexedClickListener.OnItemClickListener {

    /**
     * Bit 0x1 means the item changed, 0x2 the presenter changed, and 0x4 a full rebind. Starting
     * at -1 sets every bit until the constructor's invalidateAll replaces the value with 0x4.
     */
    public long dirtyFlags = -1L;

    public final ConstraintLayout rootLayout;

    public final View.OnClickListener clickHandler;

    public ItemBaseVideoWideBinding(DataBindingComponent bindingComponent, View root) {
        // bindViews must run first so the six mapped views can be passed to the superclass
        // constructor.
        this(bindingComponent, root, bindViews(bindingComponent, root));
    }

    private ItemBaseVideoWideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (SimpleDraweeView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbnailImage.setTag("VideoThumb");
        this.categoriesText.setTag("text_color|secondary_text,text_size|subheading");
        ((TextView) this.ratingText).setTag(null);
        ((TextView) this.yearText).setTag("text_color|secondary_text,text_size|subheading");
        // Storing the binding under R.id.dataBinding lets code retrieve it from the root view.
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        // Source id 1 is handed back to onItemClick, which ignores it because this layout has a single
        // click target.
        this.clickHandler = new IndexedClickListener(this, 1);
        // Schedules the first full bind, flag 0x4, which also attaches the click listener.
        invalidateAll();
    }

    private static Object[] bindViews(DataBindingComponent bindingComponent, View root) {
        return ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            // item
            this.item = (VideoModel) variable;
            synchronized (this) {
                // Locked because executeBindings reads and resets dirtyFlags under the same lock.
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(11);
            requestRebind();

        } else if (3 == variableId) {
            // presenter
            this.presenter = (VideoActionHandler) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            requestRebind();

        } else {
            // Unknown variable ids are left unhandled and reported back as false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        final VideoActionHandler presenterHandler = (VideoActionHandler) presenter;
        final VideoModel itemHandler = item;

        boolean handlerPresenterNotNull = presenterHandler != null;
        // With no presenter set, the click is dropped. The item passed along may be null.
        if (handlerPresenterNotNull) {
            presenterHandler.onVideoClick(itemHandler, callbackArg_0);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step means any change made during binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemStars = null;
        String androidxDatabindingViewDataBindingSafeUnboxResourcesGetStringItemStars = null;
        String itemLocalizedTitle = null;
        String itemYear = null;
        List<Category> itemCategories = null;
        String itemNb = null;
        String itemImgMediumThumbObjUrl = null;
        String itemYearWithSeparator = null;
        VideoModel item = this.item;

        // Mask 0x5 covers an item change or a full rebind. A presenter-only change (0x2) updates
        // no views, since onItemClick reads the presenter only when a click happens.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item every field stays null, so the views are bound with empty values
            // rather than skipped.
            if (item != null) {
                itemStars = item.getStars();
                itemLocalizedTitle = item.getLocalizedTitle();
                itemNb = item.getNb();
                itemImgMediumThumbObjUrl = item.getImgMediumThumbObjUrl();
                itemYear = item.getYear();
                itemCategories = item.getCategories();
            }
            // The rating description is formatted even when itemStars is null.
            androidxDatabindingViewDataBindingSafeUnboxResourcesGetStringItemStars = ((TextView) this.ratingText).getResources().getString(cc.evderen.cinemana.R.string.video_rating_description_txt, itemStars);

            boolean itemCategoriesEmpty = false;
            // Null categories count as not empty, so the year still gets the separator. Only an
            // empty list suppresses it.
            if (itemCategories != null) {
                itemCategoriesEmpty = itemCategories.isEmpty();
            }

            if ((dirtyFlags & 0x5L) != 0) {
                if (itemCategoriesEmpty) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // The year is followed by a separator only when categories are shown after it
            itemYearWithSeparator = itemYear + (itemCategoriesEmpty ? "" : ", ");
        }
        if ((dirtyFlags & 0x5L) != 0) {
            DimensKt.setTextLocalized(this.titleText, itemLocalizedTitle);
            DimensKt.setVideoContentDescription(this.rootLayout, item);
            DraweeBindingsKt.loadImage(this.thumbnailImage, itemImgMediumThumbObjUrl, null, null, null);
            TextViewBindingsKtKt.setCategories(this.categoriesText, itemCategories, null);
            DimensKt.setContentDescriptionText((TextView) this.ratingText, androidxDatabindingViewDataBindingSafeUnboxResourcesGetStringItemStars);
            DimensKt.setTextLocalized((TextView) this.ratingText, itemStars);
            DimensKt.setTextLocalized((TextView) this.yearText, itemYearWithSeparator);
            // Transition names need API 21, so older devices skip this step.
            if (getBuildSdkInt() >= 21) {
                this.thumbnailImage.setTransitionName(itemNb);
            }
        }
        // Runs only on a full rebind. These calls do not depend on item, so they need to run once
        // rather than on every item change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleText.setSelected(true);
            ViewBinders.bindClick(this.rootLayout, this.clickHandler, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of or-ing is enough, because 0x4 makes executeBindings refresh
            // every view the item bit would.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding watches no observable fields.
        return false;
    }
}
