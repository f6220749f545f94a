/*
 * Binds one customer comment to a row layout: a linear root holding name and comment text, a
 * rating bar and a round driver image. inflate or bind checks the root's layout tag and runs the
 * constructor, which maps the view tree into five slots and marks everything dirty. setItem stores
 * the comment, sets a dirty bit and asks for a rebind. executeBindings then snapshots and clears
 * the bits and, if any are set, copies name, rating comment and rating into the views. The bits in
 * mDirtyFlags are the only state the setter and the rebinding pass share.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.model.CustomerComments;

import de.hdodenhof.circleimageview.CircleImageView;

import io.techery.properratingbar.ProperRatingBar;

public class ItemCustomerCommentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots for views that have an id but no bound value; here that
     * is only the driver image, at slot 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView comment;
    @NonNull
    public final CircleImageView driverImage;
    @NonNull
    public final TextView name;
    @NonNull
    public final ProperRatingBar rating;
    @Nullable
    private CustomerComments.Comment mItem;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Dirty bits: 1 means the item changed, 2 means a full refresh was requested. It starts at -1,
     * with every bit set, and the constructor replaces it with 2 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.driverImage, 4);
    }

    public ItemCustomerCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, 0 to 4, as the casts below read them: root at 0, name at 1, comment at 2,
        // rating at 3 and the id-only driver image at 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.comment = (TextView) bindings[2];
        // Views that executeBindings writes have their tag cleared after lookup; the driver image
        // is found by id and keeps its tag.
        this.comment.setTag(null);
        this.driverImage = (CircleImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[1];
        this.name.setTag(null);
        this.rating = (ProperRatingBar) bindings[3];
        this.rating.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind fills the views even if setItem is never
        // called.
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
        // Only the item variable is accepted; any other id returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((CustomerComments.Comment) variable);
        } else
            variableSet = false;
        return variableSet;
    }

    public void setItem(@Nullable CustomerComments.Comment Item) {
        this.mItem = Item;
        synchronized (this) {
            // Setting bit 1 with OR keeps any pending bit 2 from invalidateAll.
            mDirtyFlags |= 1L;
        }
        // Observers of this binding hear that item changed before the view update is scheduled.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Nullable
    public CustomerComments.Comment getItem() {
        return mItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under one lock, so a bit set while this pass runs is kept for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomerComments.Comment item = mItem;
        int itemRating = 0;
        String nameStr = null;
        String ratingComment = null;
        // Mask 3 covers both bits. After the constructor the flags are 2, and 2 & 3 = 2; after
        // setItem they are at least 1. Either case refreshes every view.
        if ((dirtyFlags & 3) != 0) {

            // With a null item the locals keep their defaults, so both texts are set to null and
            // the rating bar to 0.
            if (item != null) {
                // read item.ratingComment
                ratingComment = item.getRatingComment();
                // read item.name
                nameStr = item.getName();
                // read item.rating
                itemRating = item.getRating();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.comment, ratingComment);
            TextViewBindingAdapter.setText(this.name, nameStr);
            this.rating.setRating(itemRating);
        }
    }

    @NonNull
    public static ItemCustomerCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCustomerCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCustomerCommentBinding>inflate(inflater, R.layout.item_customer_comment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCustomerCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCustomerCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.item_customer_comment, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCustomerCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCustomerCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view not tagged "layout/item_customer_comment_0", throwing RuntimeException
        // that shows the tag it found.
        if (!"layout/item_customer_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCustomerCommentBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside item is observed field by field, so changes reach the views only through
        // setItem or invalidateAll.
        return false;
    }
}
