/*
 * Binds one news entry to a row layout: a constraint-layout root with title and description text,
 * plus an image that is exposed as a field and never written. inflate or bind checks the root's
 * layout tag and constructs the binding, which maps four view slots and marks all bindings dirty.
 * setItem stores the entry, sets a dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits under the lock and writes title and text into the two text views.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.model.DriverNewsEntity;

public class ItemDriverNewsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only lookup: imageView7 goes to slot 3 and receives no bound value.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final TextView newsDescription;
    @NonNull
    public final TextView newsTitle;
    @Nullable
    private DriverNewsEntity mItem;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 1 marks a new item and bit 2 a full refresh; the starting -1 becomes 2 once the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView7, 3);
    }

    public ItemDriverNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 3: root at 0, title at 1, description at 2, image at 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageView7 = (ImageView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Tags are cleared on the root and on the two text views that executeBindings writes;
        // imageView7 keeps its tag.
        this.mboundView0.setTag(null);
        this.newsDescription = (TextView) bindings[2];
        this.newsDescription.setTag(null);
        this.newsTitle = (TextView) bindings[1];
        this.newsTitle.setTag(null);
        setRootTag(root);
        // The first rebind runs with bit 2, so the text views are set without waiting for setItem;
        // they are set to null if no item has been given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            // The cast is unchecked: a value of another type passed under BR.item throws
            // ClassCastException.
            setItem((DriverNewsEntity) variable);
        } else
            variableSet = false;
        return variableSet;
    }

    public void setItem(@Nullable DriverNewsEntity Item) {
        this.mItem = Item;
        synchronized (this) {
            // OR keeps an outstanding bit 2, so a pending full refresh is not lost.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public DriverNewsEntity getItem() {
        return mItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the bits in one locked step means a setItem during this pass leaves
        // its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DriverNewsEntity item = mItem;
        String titleStr = null;
        String textStr = null;
        // Either bit refreshes both views: after setItem the flags give 1 & 3 = 1, and after
        // invalidateAll they give 2 & 3 = 2.
        if ((dirtyFlags & 3) != 0) {

            // A null item leaves both strings null, which clears the title and the description.
            if (item != null) {
                // read item.title
                titleStr = item.getTitle();
                // read item.text
                textStr = item.getText();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // text feeds newsDescription and title feeds newsTitle, in the order the views are
            // written.
            TextViewBindingAdapter.setText(this.newsDescription, textStr);
            TextViewBindingAdapter.setText(this.newsTitle, titleStr);
        }
    }

    @NonNull
    public static ItemDriverNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDriverNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates the layout under the given parent and
        // returns its binding.
        return DataBindingUtil.<ItemDriverNewsBinding>inflate(inflater, R.layout.item_driver_news, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemDriverNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDriverNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_driver_news, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDriverNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDriverNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_driver_news_0" is accepted; any other tag, null
        // included, throws RuntimeException.
        if (!"layout/item_driver_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDriverNewsBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Entry fields are not observed one by one; new values reach the views only through
        // setItem or invalidateAll.
        return false;
    }
}
