/*
 * Binds an Address row layout. The item's title and comment go to two text views, its start flag
 * picks the circle drawable, its show-comment flag toggles the comment's visibility, and two click
 * listeners go on the row view and the navigate button. Each setter stores its value, sets its bit
 * in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under
 * the lock and writes only the views whose inputs changed. Both inflate and bind end in the
 * constructor, which maps the views and marks everything dirty.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.ride.models.Address;

public class ItemAddressBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 6);
    }
    @NonNull
    public final ImageView circle;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView navigateButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textView49;
    @NonNull
    public final TextView textView51;
    @NonNull
    public final View view;

    /**
     * One bit per input: 0x1 item, 0x2 onAddressClick, 0x4 onNavigateClick, 0x8 full invalidation.
     * It starts at -1L (all bits set) until the constructor's invalidateAll replaces it with 0x8.
     * Every read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Address mItem;
    @Nullable
    private View.OnClickListener mOnAddressClick;
    @Nullable
    private View.OnClickListener mOnNavigateClick;

    public ItemAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 7-slot array indexed as the casts below expect: 0 root, 1 view, 2 circle, 3
        // textView49, 4 textView51, 5 navigateButton, 6 progressBar.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.circle = (ImageView) bindings[2];
        // Clears the tag on each bound view; progressBar is skipped because it is reached by id
        // and no expression writes it.
        this.circle.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigateButton = (ImageView) bindings[5];
        this.navigateButton.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.textView49 = (TextView) bindings[3];
        this.textView49.setTag(null);
        this.textView51 = (TextView) bindings[4];
        this.textView51.setTag(null);
        this.view = (View) bindings[1];
        this.view.setTag(null);
        setRootTag(root);
        // Leaves only the 0x8 bit set, which every mask in executeBindings includes, so the first
        // pass writes all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment rather than OR: 0x8 already covers every mask, so any pending
                // individual bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including one set by a setter whose pass has not run yet, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((Address) variable);
        }
        else if (BR.onAddressClick == variableId) {
            setOnAddressClick((View.OnClickListener) variable);
        }
        else if (BR.onNavigateClick == variableId) {
            setOnNavigateClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable Address Item) {
        // Address is not registered for change events, so later changes inside the same Address
        // object reach the views only when setItem or invalidateAll is called again.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public Address getItem() {
        return mItem;
    }
    public void setOnAddressClick(@Nullable View.OnClickListener OnAddressClick) {
        this.mOnAddressClick = OnAddressClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onAddressClick);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnAddressClick() {
        return mOnAddressClick;
    }
    public void setOnNavigateClick(@Nullable View.OnClickListener OnNavigateClick) {
        this.mOnNavigateClick = OnNavigateClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onNavigateClick);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOnNavigateClick() {
        return mOnNavigateClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and zeroes the field under the lock, so a setter that runs during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        Address item = mItem;
        // item.isStart
        boolean itemIsStart = false;
        // item.comment
        String itemComment = null;
        // item.isShowComment
        boolean itemShowComment = false;
        // item.title
        String itemTitle = null;
        // item.isStart ? @drawable/from_point : @drawable/to_point
        Drawable itemIsStartDrawable = null;
        // item.isShowComment ? View.VISIBLE : View.GONE
        int itemShowCommentViewVISIBLEViewGONE = 0;
        // onAddressClick
        View.OnClickListener onAddressClick = mOnAddressClick;
        // onNavigateClick
        View.OnClickListener onNavigateClick = mOnNavigateClick;

        // 0x9 means the item changed or everything was invalidated. For example, after only
        // setOnNavigateClick, dirtyFlags is 0x4, so this block and the text and image writes are
        // skipped and only the navigate listener is reset.
        if ((dirtyFlags & 0x9L) != 0) {

                // With a null item the defaults stay: title and comment null and both flags false,
                // which yields the to_point drawable and a GONE comment.
                if (item != null) {
                    // read item.comment
                    itemComment = item.getComment();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.isStart
                    itemIsStart = item.isStart();
                    // read item.isShowComment
                    itemShowComment = item.isShowComment();
                }
            if((dirtyFlags & 0x9L) != 0) {
                // These bits record the chosen branch in the local copy only; mDirtyFlags is not
                // affected.
                if(itemIsStart) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(itemShowComment) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read item.isStart ? @drawable/from_point : @drawable/to_point
                itemIsStartDrawable = itemIsStart ? getDrawableFromResource(circle, R.drawable.from_point) : getDrawableFromResource(circle, R.drawable.to_point);
                // read item.isShowComment ? View.VISIBLE : View.GONE
                itemShowCommentViewVISIBLEViewGONE = itemShowComment ? View.VISIBLE : View.GONE;
        }
        // All four writes depend only on item, so they share the 0x9 gate; null text is passed
        // straight to TextViewBindingAdapter.
        if ((dirtyFlags & 0x9L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.circle, itemIsStartDrawable);
            TextViewBindingAdapter.setText(this.textView49, itemTitle);
            TextViewBindingAdapter.setText(this.textView51, itemComment);
            this.textView51.setVisibility(itemShowCommentViewVISIBLEViewGONE);
        }
        // 0xc means onNavigateClick changed or everything was invalidated; a null listener is
        // passed through to setOnClickListener.
        if ((dirtyFlags & 0xcL) != 0) {

            this.navigateButton.setOnClickListener(onNavigateClick);
        }
        // 0xa means onAddressClick changed or everything was invalidated; the listener goes on the
        // view at slot 1, not on the root layout.
        if ((dirtyFlags & 0xaL) != 0) {

            this.view.setOnClickListener(onAddressClick);
        }
    }

    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAddressBinding)DataBindingUtil.<ItemAddressBinding>inflate(inflater, R.layout.item_address, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params apply, and then checks the root
        // through bind.
        return bind(inflater.inflate(R.layout.item_address, null, false), bindingComponent);
    }
    @NonNull
    public static ItemAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag "layout/item_address_0". A view from another
        // layout, or one with a null tag, fails here with a RuntimeException naming the tag found.
        if (!"layout/item_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddressBinding(bindingComponent, view);
    }
}
