/*
 * Connects the change-password views to a ChangePassViewModel in both directions. For model to
 * view, setModel and property-change callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears those bits, copies only the affected model strings
 * into the six EditTexts, and turns model.buttonVisibility into the visibility of two buttons. For
 * view to model, six InverseBindingListeners are attached as text watchers on the first rebind and
 * write each EditText's text back through the matching model setter. mDirtyFlags is shared by
 * these paths and is only touched inside synchronized(this).
 */
package com.evdevo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.evdevo.BR;
import com.evdevo.R;
import com.evdevo.model.viewmodel.ChangePassViewModel;

public class FragmentChangePasswordBindingV16Impl extends FragmentChangePasswordBinding  {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have an id but no binding expression to their index in the array
     * mapBindings fills. Indices 0 to 8 are taken by the root and the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index must match the cast at that position in the private constructor. For example,
        // R.id.btn_resend_sms at 18 becomes btnResendSms, and R.id.phoneNumberLayout at 9 becomes
        // phoneNumberLayout.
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
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private InverseBindingListener edFourandroidTextAttrChanged = new InverseBindingListener() {
        // Reads edFour's current text and, if a model is set, hands it to setEdFour. With no model
        // the typed text is dropped. mModel is copied to a local first so that the null check and
        // the call use the same object, even if setModel runs in between.
        @Override
        public void onChange() {
            // Inverse of model.getEdFour()
            //         is model.setEdFour((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edFour);
            // localize variables for thread safety
            // model
            ChangePassViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setEdFour(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener edOneandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the edFour listener, writing edOne's text to setEdOne.
        @Override
        public void onChange() {
            // Inverse of model.getEdOne()
            //         is model.setEdOne((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edOne);
            // localize variables for thread safety
            // model
            ChangePassViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setEdOne(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener edPassandroidTextAttrChanged = new InverseBindingListener() {
        // edPass feeds setPassOne, not a setter named after the view, which matches the passOne
        // property shown in edPass in executeBindings.
        @Override
        public void onChange() {
            // Inverse of model.getPassOne()
            //         is model.setPassOne((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edPass);
            // localize variables for thread safety
            // model
            ChangePassViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setPassOne(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener edPassRepeatandroidTextAttrChanged = new InverseBindingListener() {
        // edPassRepeat feeds setPassTwo, the counterpart of the passTwo value shown in that field.
        @Override
        public void onChange() {
            // Inverse of model.getPassTwo()
            //         is model.setPassTwo((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edPassRepeat);
            // localize variables for thread safety
            // model
            ChangePassViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setPassTwo(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener edThreeandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, writing edThree's text to setEdThree. Only the order of the two local
        // declarations differs from the other listeners.
        @Override
        public void onChange() {
            // Inverse of model.getEdThree()
            //         is model.setEdThree((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edThree);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            ChangePassViewModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setEdThree(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener edTwoandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, writing edTwo's text to setEdTwo.
        @Override
        public void onChange() {
            // Inverse of model.getEdTwo()
            //         is model.setEdTwo((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edTwo);
            // localize variables for thread safety
            // model
            ChangePassViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;


            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setEdTwo(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public FragmentChangePasswordBindingV16Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 19 slots (indices 0 to 18),
        // using sViewsWithIds for the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentChangePasswordBindingV16Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the observable slot count: slot 0 holds model.buttonVisibility and slot 1 holds
        // the model itself, matching the two cases in onFieldChange. Index 0 is the root
        // ConstraintLayout, which is stored separately as mboundView0.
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
        // Clears the tags of the views taken from binding slots 0 to 8. Views located only through
        // sViewsWithIds, such as btnResendSms, are left untouched.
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
        // Attaches this binding to the root view, so the root can later be resolved back to it.
        setRootTag(root);
        // Sets flag 8 so the first executeBindings attaches all six text watchers and reads every
        // model property.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Every mask tested in executeBindings contains
                // 0x100, so this single bit forces every branch to run on the next pass.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning a change has been recorded that executeBindings
            // has not yet consumed and cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.model is accepted. Any other id leaves the binding unchanged and returns false.
        // A non-null value that is not a ChangePassViewModel fails the cast.
        boolean variableSet = true;
        // variable "model"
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
        // Moves observation slot 1 to the new model so its property notifications reach
        // onChangeModel. Passing null leaves the slot empty.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            // Flag 1 appears in every property mask (0x10a, 0x103, 0x106, 0x122, 0x142, 0x182,
            // 0x112), so a new model rereads all fields. It is not in the watcher branch (0x100),
            // so the watchers are not reattached.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number used in updateRegistration. A true result tells
        // ViewDataBinding a rebind is needed, and false ignores the notification.
        switch (localFieldId) {
            case 0 :
                return onChangeModelButtonVisibility((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModel((ChangePassViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelButtonVisibility(android.databinding.ObservableBoolean ModelButtonVisibility, int fieldId) {
        // any property
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(ChangePassViewModel Model, int fieldId) {
        // any property
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // model.edOne
        else if (fieldId == BR.edOne) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // model.edTwo
        else if (fieldId == BR.edTwo) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // model.edThree
        else if (fieldId == BR.edThree) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // model.edFour
        else if (fieldId == BR.edFour) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // model.passOne
        else if (fieldId == BR.passOne) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // model.passTwo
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
        // Snapshot and clear happen under the lock. A notification arriving during this pass
        // therefore sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelEdOne = null;
        java.lang.String modelEdFour = null;
        java.lang.String modelEdTwo = null;
        int modelButtonVisibilityGetViewGONEViewVISIBLE = 0;
        int modelButtonVisibilityGetViewVISIBLEViewGONE = 0;
        boolean modelButtonVisibilityGet = false;
        android.databinding.ObservableBoolean modelButtonVisibility = null;
        java.lang.String modelPassOne = null;
        java.lang.String modelPassTwo = null;
        java.lang.String modelEdThree = null;
        ChangePassViewModel model = mModel;

        // 0x1ff covers flags 0 to 8. If none is set, the model is not read at all.
        if ((dirtyFlags & 0x1ffL) != 0) {


                // 0x10a is flag 1, flag 3 and flag 8. For example, a change to model.edTwo (0x8)
                // rereads edTwo, but a change to edOne alone (0x4) does not.
                if ((dirtyFlags & 0x10aL) != 0) {
                        if (model != null) {
                            // read model.edTwo
                            modelEdTwo = model.getEdTwo();
                        }
                }
                // 0x103 is buttonVisibility (0x1), model (0x2) or invalidateAll (0x100).
                if ((dirtyFlags & 0x103L) != 0) {

                        if (model != null) {
                            // read model.buttonVisibility
                            modelButtonVisibility = model.buttonVisibility;
                        }
                        // Re-registers slot 0 on whichever ObservableBoolean the current model
                        // holds, or empties the slot when it is null. This keeps a replaced field
                        // observed.
                        updateRegistration(0, modelButtonVisibility);


                        // A null model or null buttonVisibility leaves the value false, which
                        // shows btnGetPass and hides btnConfirmPass.
                        if (modelButtonVisibility != null) {
                            // read model.buttonVisibility.get()
                            modelButtonVisibilityGet = modelButtonVisibility.get();
                        }
                    // Marks in the local copy which branch of the two visibility expressions
                    // applies: bits 10 and 12 when true, bits 9 and 11 when false.
                    if ((dirtyFlags & 0x103L) != 0) {
                        if (modelButtonVisibilityGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                        }
                    }


                        // read model.buttonVisibility.get() ? View.VISIBLE : View.GONE
                        modelButtonVisibilityGetViewVISIBLEViewGONE = ((modelButtonVisibilityGet) ? (View.VISIBLE) : (View.GONE));
                        // read model.buttonVisibility.get() ? View.GONE : View.VISIBLE
                        modelButtonVisibilityGetViewGONEViewVISIBLE = ((modelButtonVisibilityGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // 0x106 is model, edOne (0x4) or invalidateAll.
                if ((dirtyFlags & 0x106L) != 0) {
                        if (model != null) {
                            // read model.edOne
                            modelEdOne = model.getEdOne();
                        }
                }
                // 0x122 is model, edFour (0x20) or invalidateAll.
                if ((dirtyFlags & 0x122L) != 0) {
                        if (model != null) {
                            // read model.edFour
                            modelEdFour = model.getEdFour();
                        }
                }
                // 0x142 is model, passOne (0x40) or invalidateAll.
                if ((dirtyFlags & 0x142L) != 0) {
                        if (model != null) {
                            // read model.passOne
                            modelPassOne = model.getPassOne();
                        }
                }
                // 0x182 is model, passTwo (0x80) or invalidateAll.
                if ((dirtyFlags & 0x182L) != 0) {
                        if (model != null) {
                            // read model.passTwo
                            modelPassTwo = model.getPassTwo();
                        }
                }
                // 0x112 is model, edThree (0x10) or invalidateAll.
                if ((dirtyFlags & 0x112L) != 0) {
                        if (model != null) {
                            // read model.edThree
                            modelEdThree = model.getEdThree();
                        }
                }
        }
        // The two buttons always get opposite visibility from one boolean. True gives
        // btnConfirmPass VISIBLE and btnGetPass GONE, and false gives the reverse.
        if ((dirtyFlags & 0x103L) != 0) {

            this.btnConfirmPass.setVisibility(modelButtonVisibilityGetViewVISIBLEViewGONE);
            this.btnGetPass.setVisibility(modelButtonVisibilityGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x122L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text already matches. This
            // keeps an echo from the inverse listener from resetting the field the user is typing
            // in.
            TextViewBindingAdapter.setText(this.edFour, modelEdFour);
        }
        // Watchers are attached only when flag 8 is set, which happens after construction or
        // invalidateAll. Each watcher calls its inverse listener after a text change, which closes
        // the view-to-model loop.
        if ((dirtyFlags & 0x100L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.edFour, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edFourandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edOne, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edOneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edPass, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edPassandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edPassRepeat, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edPassRepeatandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edThree, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edThreeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edTwo, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edTwoandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x106L) != 0) {

            // A null modelEdOne, from a missing model, is passed through unchanged.
            TextViewBindingAdapter.setText(this.edOne, modelEdOne);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            // edPass shows passOne, the same property its inverse listener writes.
            TextViewBindingAdapter.setText(this.edPass, modelPassOne);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // edPassRepeat shows passTwo, paired with setPassTwo in its inverse listener.
            TextViewBindingAdapter.setText(this.edPassRepeat, modelPassTwo);
        }
        if ((dirtyFlags & 0x112L) != 0) {

            // Runs under mask 0x112, the same mask that read modelEdThree above.
            TextViewBindingAdapter.setText(this.edThree, modelEdThree);
        }
        if ((dirtyFlags & 0x10aL) != 0) {

            // Runs under mask 0x10a, the same mask that read modelEdTwo above.
            TextViewBindingAdapter.setText(this.edTwo, modelEdTwo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.buttonVisibility
        flag 1 (0x2L): model
        flag 2 (0x4L): model.edOne
        flag 3 (0x8L): model.edTwo
        flag 4 (0x10L): model.edThree
        flag 5 (0x20L): model.edFour
        flag 6 (0x40L): model.passOne
        flag 7 (0x80L): model.passTwo
        flag 8 (0x100L): null
        flags 9-12 (0x200L-0x1000L): branches of model.buttonVisibility.get()
    flag mapping end*/
}
