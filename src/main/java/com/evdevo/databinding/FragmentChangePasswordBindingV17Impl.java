/*
 * Keeps a change-password screen's views and a ChangePassViewModel in step both ways. Model text
 * is written into six EditTexts in executeBindings, and six InverseBindingListeners write user
 * edits back through the model's setters. The long bit mask mDirtyFlags, read and written under
 * synchronized(this), records what is stale: setModel, invalidateAll and onFieldChange set bits,
 * and executeBindings takes and clears the mask, then updates only the views whose bits are set.
 * The model's buttonVisibility ObservableBoolean shows one of two buttons and hides the other.
 */
package com.evdevo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evdevo.BR;
import com.evdevo.R;

public class FragmentChangePasswordBindingV17Impl extends FragmentChangePasswordBinding {

    /**
     * No included layouts, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to slots 9 to 18 of the bindings array.
     * Slots 0 to 8 hold the root and the eight bound views, whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.phoneNumberLayout, 9);
        sViewsWithIds.put(R.id.phoneNumber, 10);
        sViewsWithIds.put(R.id.timer_layout, 11);
        sViewsWithIds.put(R.id.txt_timer, 12);
        sViewsWithIds.put(R.id.txt_timer_count, 13);
        sViewsWithIds.put(R.id.pass_layout, 14);
        sViewsWithIds.put(R.id.pass_repeat_layout, 15);
        sViewsWithIds.put(R.id.password_one_layout, 16);
        sViewsWithIds.put(R.id.password_two_layout, 17);
        sViewsWithIds.put(R.id.btn_resend_sms, 18);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private android.databinding.InverseBindingListener edFourandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when edFour's text changes. It reads the text as a String and passes it to
        // setEdFour. With no model set, the edit is dropped, so the view and model can differ
        // until a model is bound.
        @Override
        public void onChange() {
            // Inverse of model.getEdFour() is model.setEdFour(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edFour);
            // model
            com.evdevo.model.viewmodel.ChangePassViewModel model = mModel;
            // model != null
            boolean modelEdFourJavaLangObjectNull = false;
            modelEdFourJavaLangObjectNull = (model) != (null);
            if (modelEdFourJavaLangObjectNull) {


                model.setEdFour(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pushes edOne's text into setEdOne, or drops it when no model is set.
     */
    private android.databinding.InverseBindingListener edOneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.getEdOne() is model.setEdOne(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edOne);
            // model
            com.evdevo.model.viewmodel.ChangePassViewModel model = mModel;
            // model != null
            boolean modelEdOneJavaLangObjectNull = false;
            modelEdOneJavaLangObjectNull = (model) != (null);
            if (modelEdOneJavaLangObjectNull) {


                model.setEdOne(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * edPass writes to the passOne property, not to a property named after the view.
     */
    private android.databinding.InverseBindingListener edPassandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.getPassOne() is model.setPassOne(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edPass);
            // model
            com.evdevo.model.viewmodel.ChangePassViewModel model = mModel;
            // model != null
            boolean modelPassOneJavaLangObjectNull = false;
            modelPassOneJavaLangObjectNull = (model) != (null);
            if (modelPassOneJavaLangObjectNull) {


                model.setPassOne(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * edPassRepeat writes to passTwo, the second password field.
     */
    private android.databinding.InverseBindingListener edPassRepeatandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.getPassTwo() is model.setPassTwo(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edPassRepeat);
            // model
            com.evdevo.model.viewmodel.ChangePassViewModel model = mModel;
            // model != null
            boolean modelPassTwoJavaLangObjectNull = false;
            modelPassTwoJavaLangObjectNull = (model) != (null);
            if (modelPassTwoJavaLangObjectNull) {


                model.setPassTwo(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pushes edThree's text into setEdThree, or drops it when no model is set.
     */
    private android.databinding.InverseBindingListener edThreeandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.getEdThree() is model.setEdThree(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edThree);
            // model
            com.evdevo.model.viewmodel.ChangePassViewModel model = mModel;
            // model != null
            boolean modelEdThreeJavaLangObjectNull = false;
            modelEdThreeJavaLangObjectNull = (model) != (null);
            if (modelEdThreeJavaLangObjectNull) {


                model.setEdThree(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Pushes edTwo's text into setEdTwo, or drops it when no model is set.
     */
    private android.databinding.InverseBindingListener edTwoandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.getEdTwo() is model.setEdTwo(callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(edTwo);
            // model
            com.evdevo.model.viewmodel.ChangePassViewModel model = mModel;
            // model != null
            boolean modelEdTwoJavaLangObjectNull = false;
            modelEdTwoJavaLangObjectNull = (model) != (null);
            if (modelEdTwoJavaLangObjectNull) {


                model.setEdTwo(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public FragmentChangePasswordBindingV17Impl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 19-slot array, one slot for each
        // index from 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentChangePasswordBindingV17Impl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable ids, 0 for buttonVisibility and 1 for the model,
        // and it must match the cases in onFieldChange. The casts below must follow the order of
        // the superclass constructor's parameters, so bindings[8] becomes btnConfirmPass and
        // bindings[7] becomes btnGetPass.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[18]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.support.design.widget.TextInputLayout) bindings[16]
            , (android.support.design.widget.TextInputLayout) bindings[17]
            , (android.widget.EditText) bindings[10]
            , (android.support.design.widget.TextInputLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // The tags served only to find these views in the layout, so they are cleared once the
        // views are held in fields.
        this.btnConfirmPass.setTag(null);
        this.btnGetPass.setTag(null);
        this.edFour.setTag(null);
        this.edOne.setTag(null);
        this.edPass.setTag(null);
        this.edPassRepeat.setTag(null);
        this.edThree.setTag(null);
        this.edTwo.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the binding can be found from the view.
        setRootTag(root);
        // Marks everything stale so the first pass fills every view and installs the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings, so this one bit refreshes every
                // view. It is also the only bit that installs the watchers. Assigning rather than
                // ORing loses nothing, because 0x100 already covers the other bits.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the all-ones starting value before invalidateAll replaces it,
        // counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.model is accepted. Any other id returns false so the caller can tell the variable
     * was not taken. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.evdevo.model.viewmodel.ChangePassViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.evdevo.model.viewmodel.ChangePassViewModel Model) {
        // Moves observation to the new model under local id 1, so its property changes reach
        // onFieldChange case 1. Passing null stops the observation.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 is in every text and button mask, so a new model (or null) makes the next
            // pass re-read and rewrite all six texts and both buttons.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its model variable changed.
        notifyPropertyChanged(BR.model);
        // Schedules executeBindings instead of running it here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration. A true result tells the base class a
        // rebind is needed. Ids other than 0 and 1 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelButtonVisibility((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModel((com.evdevo.model.viewmodel.ChangePassViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 appears only in the 0x103 mask, so a change here rewrites the two buttons'
     * visibility and none of the texts.
     */
    private boolean onChangeModelButtonVisibility(android.databinding.ObservableBoolean ModelButtonVisibility, int fieldId) {
        // Field id BR._all is the only id that marks the buttons stale. Any other id is ignored.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bits pair with views as follows: 0x4 edOne, 0x8 edTwo, 0x10 edThree, 0x20 edFour, 0x40
     * edPass (passOne), 0x80 edPassRepeat (passTwo).
     */
    private boolean onChangeModel(com.evdevo.model.viewmodel.ChangePassViewModel Model, int fieldId) {
        switch (fieldId) {
            // Field id BR._all means every property of the model changed, so this takes the same 0x2 bit
            // as replacing the model.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Each property id maps to one bit. An unlisted id returns false and leaves the views as they are.
            case BR.edOne: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.edTwo: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case BR.edThree: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case BR.edFour: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case BR.passOne: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case BR.passTwo: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Works in two phases. It first reads from the model each value whose bit is set, then writes
     * only the matching views. A view left out of one phase would keep stale content.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and brings another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelEdTwo = null;
        int modelButtonVisibilityGetViewVISIBLEViewGONE = 0;
        int modelButtonVisibilityGetViewGONEViewVISIBLE = 0;
        com.evdevo.model.viewmodel.ChangePassViewModel model = mModel;
        java.lang.String modelEdFour = null;
        java.lang.String modelEdOne = null;
        android.databinding.ObservableBoolean modelButtonVisibility = null;
        java.lang.String modelPassOne = null;
        java.lang.String modelPassTwo = null;
        java.lang.String modelEdThree = null;
        boolean modelButtonVisibilityGet = false;

        // 0x1ff is the union of all bits from 0x1 to 0x100. Each later mask is 0x100, plus 0x2 for
        // a model swap, plus the property's own bit, for example 0x10a = 0x100 | 0x8 | 0x2 for
        // edTwo.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: onChangeModel with BR.edTwo sets 0x8. 0x8 & 0x10a is non-zero, so getEdTwo
            // is read. None of the other text masks contains 0x8, so only edTwo is rewritten
            // below.
            if ((dirtyFlags & 0x10aL) != 0) {

                    // With no model, the value stays null and the view is given null text.
                    if (model != null) {
                        // read model.edTwo
                        modelEdTwo = model.getEdTwo();
                    }
            }
            if ((dirtyFlags & 0x103L) != 0) {

                    if (model != null) {
                        // read model.buttonVisibility
                        modelButtonVisibility = model.buttonVisibility;
                    }
                    // Registers whatever ObservableBoolean the current model holds under local id
                    // 0. A new model moves observation to its flag, and null stops observing.
                    updateRegistration(0, modelButtonVisibility);


                    // A missing model or flag leaves the value false, which hides btnConfirmPass
                    // and shows btnGetPass.
                    if (modelButtonVisibility != null) {
                        // read model.buttonVisibility.get()
                        modelButtonVisibilityGet = modelButtonVisibility.get();
                    }
                if((dirtyFlags & 0x103L) != 0) {
                    if(modelButtonVisibilityGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read model.buttonVisibility.get() ? View.VISIBLE : View.GONE
                    modelButtonVisibilityGetViewVISIBLEViewGONE = ((modelButtonVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.buttonVisibility.get() ? View.GONE : View.VISIBLE
                    modelButtonVisibilityGetViewGONEViewVISIBLE = ((modelButtonVisibilityGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x106L) != 0) {

                    if (model != null) {
                        // read model.edOne
                        modelEdOne = model.getEdOne();
                    }
            }
            if ((dirtyFlags & 0x122L) != 0) {

                    if (model != null) {
                        // read model.edFour
                        modelEdFour = model.getEdFour();
                    }
            }
            if ((dirtyFlags & 0x142L) != 0) {

                    if (model != null) {
                        // read model.passOne
                        modelPassOne = model.getPassOne();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (model != null) {
                        // read model.passTwo
                        modelPassTwo = model.getPassTwo();
                    }
            }
            if ((dirtyFlags & 0x112L) != 0) {

                    if (model != null) {
                        // read model.edThree
                        modelEdThree = model.getEdThree();
                    }
            }
        }
        // The two buttons always take opposite visibility. With true, btnConfirmPass is VISIBLE
        // and btnGetPass is GONE. With false it is the reverse, so exactly one of them shows.
        if ((dirtyFlags & 0x103L) != 0) {

            this.btnConfirmPass.setVisibility(modelButtonVisibilityGetViewVISIBLEViewGONE);
            this.btnGetPass.setVisibility(modelButtonVisibilityGetViewGONEViewVISIBLE);
        }
        // TextViewBindingAdapter.setText leaves the view alone when the text already matches,
        // which stops a value the watcher just wrote into the model from echoing back into the
        // view.
        if ((dirtyFlags & 0x122L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.edFour, modelEdFour);
        }
        // Watchers are installed only on a 0x100 pass, not by setModel. Each listener reads mModel
        // when it fires, so it follows a model swap without being installed again.
        if ((dirtyFlags & 0x100L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edFour, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edFourandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edOne, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edOneandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edPass, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edPassandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edPassRepeat, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edPassRepeatandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edThree, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edThreeandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edTwo, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edTwoandroidTextAttrChanged);
        }
        // edOne is rewritten on its own bit 0x4, on a model swap or on a full refresh.
        if ((dirtyFlags & 0x106L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.edOne, modelEdOne);
        }
        // edPass shows passOne, selected by bit 0x40 in 0x142.
        if ((dirtyFlags & 0x142L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.edPass, modelPassOne);
        }
        // edPassRepeat shows passTwo, selected by bit 0x80 in 0x182.
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.edPassRepeat, modelPassTwo);
        }
        // edThree is rewritten on bit 0x10, on a model swap or on a full refresh.
        if ((dirtyFlags & 0x112L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.edThree, modelEdThree);
        }
        // edTwo is rewritten on bit 0x8, on a model swap or on a full refresh.
        if ((dirtyFlags & 0x10aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.edTwo, modelEdTwo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
