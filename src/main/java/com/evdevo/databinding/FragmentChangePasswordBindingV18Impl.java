/*
 * Binds a ChangePassViewModel to a change-password screen. Six EditText fields show strings from
 * the model, two buttons swap visibility from the model's buttonVisibility flag, and typed text
 * flows back into the model through inverse listeners. setModel, invalidateAll and onFieldChange
 * record changes as bits in mDirtyFlags. executeBindings later takes and clears those bits and
 * updates only the views whose mask matches. onFieldChange hears from two observed sources: local
 * field 0 is the buttonVisibility ObservableBoolean and local field 1 is the model itself.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.model.viewmodel.ChangePassViewModel;

public class FragmentChangePasswordBindingV18Impl extends FragmentChangePasswordBinding  {

    /**
     * No included layouts, so mapBindings has no child bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 9 to 18 of the bindings array hold views that have ids but no bound values, so
     * mapBindings can reach them only through this id table; slot 0 is the root and slots 1 to 8
     * are the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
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
    /**
     * The root ConstraintLayout from slot 0; it is kept only so its tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentChangePasswordBindingV18Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, slots 0 through 18, which must cover the highest
        // slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentChangePasswordBindingV18Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields, which must match cases 0 and 1 of
        // onFieldChange. The casts must follow the superclass constructor's parameter order; for
        // example phoneNumber comes from slot 10 as placed by sViewsWithIds.
        super(bindingComponent, root, 2
            , (Button) bindings[8]
            , (Button) bindings[7]
            , (Button) bindings[18]
            , (EditText) bindings[4]
            , (EditText) bindings[1]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (EditText) bindings[3]
            , (EditText) bindings[2]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (TextInputLayout) bindings[16]
            , (TextInputLayout) bindings[17]
            , (EditText) bindings[10]
            , (TextInputLayout) bindings[9]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            );
        // The bound views located by mapBindings have their tags cleared once the lookup is done.
        this.btnConfirmPass.setTag(null);
        this.btnGetPass.setTag(null);
        this.edFour.setTag(null);
        this.edOne.setTag(null);
        this.edPass.setTag(null);
        this.edPassRepeat.setTag(null);
        this.edThree.setTag(null);
        this.edTwo.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root view to this binding before invalidateAll schedules the first
        // full bind of texts, visibility and watchers.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x100 is part of every mask in executeBindings, so it
                // refreshes every view, and it is the only bit that installs the text watchers.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.model is accepted. Any other id returns false so the caller can tell this layout has
     * no such variable. A value that is not a ChangePassViewModel fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((ChangePassViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ChangePassViewModel Model) {
        // Moves local field 1's listener from the previous model to this one, so property changes
        // from an old model no longer mark this binding dirty.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x2 is in every model mask, so a new model, even a null one, makes all six texts and
            // the button visibility be read again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelButtonVisibility((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModel((ChangePassViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelButtonVisibility(ObservableBoolean ModelButtonVisibility, int fieldId) {
        // For an ObservableBoolean, field id BR._all means its value changed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each notified property id to its own bit: edOne 0x4, edTwo 0x8, edThree 0x10, edFour
     * 0x20, passOne 0x40, passTwo 0x80. An id outside this list returns false and causes no
     * rebind.
     */
    private boolean onChangeModel(ChangePassViewModel Model, int fieldId) {
        // Field id BR._all means the whole model changed, so every model-derived value is marked, as in
        // setModel.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.edOne) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.edTwo) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.edThree) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.edFour) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.passOne) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.passTwo) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives while views
            // are being written sets a fresh bit and triggers another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelButtonVisibilityBtnConfirmPass = 0;
        int modelButtonVisibilityBtnGetPass = 0;
        java.lang.String modelPassOne = null;
        java.lang.String modelEdOne = null;
        // mModel is read once so every value in this pass comes from the same model even if
        // setModel runs meanwhile.
        ChangePassViewModel model = mModel;
        java.lang.String edFourAndroidTextModelEdFour = null;
        java.lang.String modelPassTwo = null;
        java.lang.String edTwoAndroidTextModelEdTwo = null;
        boolean modelButtonVisibilityGet = false;
        ObservableBoolean modelButtonVisibility = null;
        java.lang.String edThreeAndroidTextModelEdThree = null;

        // 0x1ff covers every recorded bit from 0x1 to 0x100; if none is set, nothing is read from
        // the model.
        if ((dirtyFlags & 0x1ff) != 0) {

                // 0x10a is 0x100, 0x8 and 0x2: a full invalidation, an edTwo change or a new
                // model.
                if ((dirtyFlags & 0x10a) != 0) {
                        if (model != null) {
                            // read model.edTwo
                            edTwoAndroidTextModelEdTwo = model.getEdTwo();
                        }
                }
                // 0x103 is 0x100, 0x2 and 0x1. When the flag is true, btnConfirmPass is VISIBLE
                // and btnGetPass is GONE; when it is false or there is no model, the two are
                // swapped. Either way exactly one of the two buttons is shown.
                if ((dirtyFlags & 0x103) != 0) {
                        if (model != null) {
                            // read model.buttonVisibility
                            modelButtonVisibility = model.buttonVisibility;
                        }
                        // Re-points local field 0 at the current model's ObservableBoolean, so
                        // after setModel the flag of the new model is the one observed. With a
                        // null model it is passed null.
                        updateRegistration(0, modelButtonVisibility);


                        // read model.buttonVisibility.get()
                        modelButtonVisibilityGet = ((modelButtonVisibility) != null) ? modelButtonVisibility.get() : false;
                    if((dirtyFlags & 0x103) != 0) {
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
                        modelButtonVisibilityBtnConfirmPass = ((modelButtonVisibilityGet) ? (View.VISIBLE) : (View.GONE));
                        // read model.buttonVisibility.get() ? View.GONE : View.VISIBLE
                        modelButtonVisibilityBtnGetPass = ((modelButtonVisibilityGet) ? (View.GONE) : (View.VISIBLE));
                }
                // The remaining blocks each pair 0x100 and 0x2 with one property bit: 0x106 for
                // edOne, 0x122 for edFour, 0x142 for passOne, 0x182 for passTwo and 0x112 for
                // edThree.
                if ((dirtyFlags & 0x106) != 0) {
                        if (model != null) {
                            // read model.edOne
                            modelEdOne = model.getEdOne();
                        }
                }
                if ((dirtyFlags & 0x122) != 0) {
                        if (model != null) {
                            // read model.edFour
                            edFourAndroidTextModelEdFour = model.getEdFour();
                        }
                }
                if ((dirtyFlags & 0x142) != 0) {
                        if (model != null) {
                            // read model.passOne
                            modelPassOne = model.getPassOne();
                        }
                }
                if ((dirtyFlags & 0x182) != 0) {
                        if (model != null) {
                            // read model.passTwo
                            modelPassTwo = model.getPassTwo();
                        }
                }
                if ((dirtyFlags & 0x112) != 0) {
                        if (model != null) {
                            // read model.edThree
                            edThreeAndroidTextModelEdThree = model.getEdThree();
                        }
                }
        }
        // Each write uses the same mask as its read, so a view is written only in a pass where its
        // value was read. With a null model that value is null, or the visibility falls back to
        // the false case.
        if ((dirtyFlags & 0x103) != 0) {

            this.btnConfirmPass.setVisibility(modelButtonVisibilityBtnConfirmPass);
            this.btnGetPass.setVisibility(modelButtonVisibilityBtnGetPass);
        }
        if ((dirtyFlags & 0x122) != 0) {

            TextViewBindingAdapter.setText(this.edFour, edFourAndroidTextModelEdFour);
        }
        // Watchers are installed only on a full invalidation. Each listener reads mModel when it
        // fires, so a new model needs no new watchers.
        if ((dirtyFlags & 0x100) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.edFour, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edFourandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edOne, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edOneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edPass, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edPassandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edPassRepeat, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edPassRepeatandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edThree, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edThreeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edTwo, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edTwoandroidTextAttrChanged);
        }
        // Example: a notification for BR.edOne sets 0x4. 0x4 & 0x106 is nonzero, so edOne is read
        // and written, while 0x4 & 0x122, 0x142, 0x182, 0x112, 0x10a and 0x103 are all zero and
        // the other views are left alone.
        if ((dirtyFlags & 0x106) != 0) {

            TextViewBindingAdapter.setText(this.edOne, modelEdOne);
        }
        if ((dirtyFlags & 0x142) != 0) {

            TextViewBindingAdapter.setText(this.edPass, modelPassOne);
        }
        if ((dirtyFlags & 0x182) != 0) {

            TextViewBindingAdapter.setText(this.edPassRepeat, modelPassTwo);
        }
        if ((dirtyFlags & 0x112) != 0) {

            TextViewBindingAdapter.setText(this.edThree, edThreeAndroidTextModelEdThree);
        }
        if ((dirtyFlags & 0x10a) != 0) {

            TextViewBindingAdapter.setText(this.edTwo, edTwoAndroidTextModelEdTwo);
        }
    }
    /**
     * Copies edFour's current text into the model through setEdFour; when no model is bound, the
     * edit is not stored anywhere.
     */
    private InverseBindingListener edFourandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.edFour
            //         is model.setEdFour((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edFour);
            // localize variables for thread safety
            // model
            ChangePassViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                    model.setEdFour(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Copies edOne's text into the model through setEdOne; nothing is stored while mModel is null.
     */
    private InverseBindingListener edOneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.edOne
            //         is model.setEdOne((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edOne);
            // localize variables for thread safety
            // model
            ChangePassViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                    model.setEdOne(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * The edPass field writes to the model's passOne property, matching the 0x142 forward binding.
     */
    private InverseBindingListener edPassandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.passOne
            //         is model.setPassOne((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edPass);
            // localize variables for thread safety
            // model
            ChangePassViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                    model.setPassOne(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * The edPassRepeat field writes to the model's passTwo property, matching the 0x182 forward
     * binding.
     */
    private InverseBindingListener edPassRepeatandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.passTwo
            //         is model.setPassTwo((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edPassRepeat);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            ChangePassViewModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                    model.setPassTwo(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Copies edThree's text into the model through setEdThree; nothing is stored while mModel is
     * null.
     */
    private InverseBindingListener edThreeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.edThree
            //         is model.setEdThree((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edThree);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            ChangePassViewModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                    model.setEdThree(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Copies edTwo's text into the model through setEdTwo; nothing is stored while mModel is null.
     */
    private InverseBindingListener edTwoandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.edTwo
            //         is model.setEdTwo((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edTwo);
            // localize variables for thread safety
            // model
            ChangePassViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                    model.setEdTwo(((java.lang.String) callbackArg_0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
