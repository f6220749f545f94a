/*
 * Picks and constructs the binding class for an inflated layout from two inputs: the layout
 * resource id and the String tag on the layout's root view. The tag has the form
 * "layout[-qualifier]/<name>_0". For most layouts only the plain "layout/" form is accepted; for
 * some, a -v16, -v17, -v18 or -land qualifier selects one of several implementation classes. Two
 * reverse lookups go the other way: getLayoutId turns a tag back into its layout id, and
 * convertBrIdToString turns an integer variable id into its name through a static table. The
 * methods share no mutable instance state and can be called in any order. An unknown id or tag
 * yields null or 0, while a known layout id paired with a bad or missing tag throws.
 */
package android.databinding;

/**
 * This class maps a layout resource id and its root view's tag to a binding class in
 * com.evdevo.databinding. It also maps the tag back to the layout id and a
 * binding-variable id to its name.
 */
class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  
    /**
     * Takes no arguments, and the class declares no instance fields, so every lookup depends only
     * on its parameters and the static table at the bottom; one instance can serve any number of
     * calls.
     */
    public DataBinderMapperImpl() {
    }
    
    /**
     * Builds the binding for a single-root layout. layoutId picks the case, and the root view's
     * tag then picks the class to construct around that view. The result is null when layoutId
     * matches no case, a RuntimeException when the view has no tag, and an
     * IllegalArgumentException when the tag is not one this layout accepts. Of these outcomes,
     * only null means the id is not handled here.
     */
    @Override
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // Java case labels must be compile-time constants, so each R.layout id used below is a
        // constant int, and two layouts sharing one value would be a duplicate label that does not
        // compile.
        switch(layoutId) {
        
            // Single-variant layout: only the exact tag "layout/action_view_balance_0" is
            // accepted. A tag of another type, such as an Integer, fails the equals test and is
            // rejected the same way as a wrong string.
            case com.evdevo.R.layout.action_view_balance: {
                
                    // getTag() returns Object, so the checks below call equals on the string
                    // constant rather than on the tag, which also works when the tag is not a
                    // String.
                    final Object tag = view.getTag();
                    // A missing tag raises a plain RuntimeException, not IllegalArgumentException,
                    // so a caller that catches only the latter will still see this case propagate.
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    // The comparison is exact and case-sensitive: "layout/action_view_balance_1"
                    // or "Layout/action_view_balance_0" both fail here.
                    if(!"layout/action_view_balance_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for action_view_balance is invalid. Received: " + tag);
                    }
                    // The same bindingComponent passed to this method is handed to the binding
                    // constructor together with the tagged root view.
                    return new com.evdevo.databinding.ActionViewBalanceBinding(bindingComponent, view);
                
            }
            // Example of a rejected tag: "layout-land/action_view_history_orders_0" throws here,
            // because this layout has no landscape variant in this mapper.
            case com.evdevo.R.layout.action_view_history_orders: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/action_view_history_orders_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for action_view_history_orders is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ActionViewHistoryOrdersBinding(bindingComponent, view);
                
            }
            // Accepts only "layout/action_view_news_count_0"; the exception message embeds the
            // received tag via string concatenation, so a wrong tag shows up verbatim in the
            // error.
            case com.evdevo.R.layout.action_view_news_count: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/action_view_news_count_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for action_view_news_count is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ActionViewNewsCountBinding(bindingComponent, view);
                
            }
            // Same single-variant rule: the tag must equal "layout/activity_customer_info_0"
            // before ActivityCustomerInfoBinding is built.
            case com.evdevo.R.layout.activity_customer_info: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/activity_customer_info_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_customer_info is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ActivityCustomerInfoBinding(bindingComponent, view);
                
            }
            // Three API-level variants and no plain "layout/" variant. The folder part of the tag
            // selects the V16, V17 or V18 implementation, so a view tagged
            // "layout/activity_drawer_0" matches none of them and reaches the throw below.
            case com.evdevo.R.layout.activity_drawer: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    // Tags are compared by exact equality, and the three strings differ, so the
                    // order of these checks (v16, then v18, then v17) never changes which class is
                    // chosen.
                    if ("layout-v16/activity_drawer_0".equals(tag)) {
                        return new com.evdevo.databinding.ActivityDrawerBindingV16Impl(bindingComponent, view);
                    }
                    if ("layout-v18/activity_drawer_0".equals(tag)) {
                        return new com.evdevo.databinding.ActivityDrawerBindingV18Impl(bindingComponent, view);
                    }
                    if ("layout-v17/activity_drawer_0".equals(tag)) {
                        return new com.evdevo.databinding.ActivityDrawerBindingV17Impl(bindingComponent, view);
                    }
                    // Reached only with a non-null tag that equals none of the three variant
                    // strings; for example, "layout-v19/activity_drawer_0" ends here.
                    throw new IllegalArgumentException("The tag for activity_drawer is invalid. Received: " + tag);
                
            }
            // A view tagged for a different layout, such as "layout/fragment_orders_0", is
            // rejected here even though that tag is valid elsewhere, because each case checks only
            // its own tag.
            case com.evdevo.R.layout.activity_orders_history: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/activity_orders_history_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_orders_history is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ActivityOrdersHistoryBinding(bindingComponent, view);
                
            }
            // Accepts only "layout/activity_registration_0"; the similarly named
            // fragment_registration layout has its own case and tag further down.
            case com.evdevo.R.layout.activity_registration: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/activity_registration_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ActivityRegistrationBinding(bindingComponent, view);
                
            }
            // Checked in the order v17, v16, v18. Trace: the tag "layout-v16/app_bar_drawer_0"
            // fails the first test and returns AppBarDrawerBindingV16Impl at the second.
            case com.evdevo.R.layout.app_bar_drawer: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if ("layout-v17/app_bar_drawer_0".equals(tag)) {
                        return new com.evdevo.databinding.AppBarDrawerBindingV17Impl(bindingComponent, view);
                    }
                    if ("layout-v16/app_bar_drawer_0".equals(tag)) {
                        return new com.evdevo.databinding.AppBarDrawerBindingV16Impl(bindingComponent, view);
                    }
                    if ("layout-v18/app_bar_drawer_0".equals(tag)) {
                        return new com.evdevo.databinding.AppBarDrawerBindingV18Impl(bindingComponent, view);
                    }
                    // Like activity_drawer, this layout has no plain "layout/app_bar_drawer_0"
                    // variant, so that tag also lands on this throw.
                    throw new IllegalArgumentException("The tag for app_bar_drawer is invalid. Received: " + tag);
                
            }
            // Three API-level variants, tested v18 first. Trace: "layout-v17/balance_activity_0"
            // fails the v18 test and returns BalanceActivityBindingV17Impl at the next one.
            case com.evdevo.R.layout.balance_activity: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if ("layout-v18/balance_activity_0".equals(tag)) {
                        return new com.evdevo.databinding.BalanceActivityBindingV18Impl(bindingComponent, view);
                    }
                    if ("layout-v17/balance_activity_0".equals(tag)) {
                        return new com.evdevo.databinding.BalanceActivityBindingV17Impl(bindingComponent, view);
                    }
                    if ("layout-v16/balance_activity_0".equals(tag)) {
                        return new com.evdevo.databinding.BalanceActivityBindingV16Impl(bindingComponent, view);
                    }
                    // Any other non-null tag, including the plain "layout/balance_activity_0",
                    // raises IllegalArgumentException.
                    throw new IllegalArgumentException("The tag for balance_activity is invalid. Received: " + tag);
                
            }
            // Single-variant: only "layout/floating_widget_0" is accepted. The other
            // floating_widget_* layouts below each need their own longer tag.
            case com.evdevo.R.layout.floating_widget: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/floating_widget_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for floating_widget is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FloatingWidgetBinding(bindingComponent, view);
                
            }
            // A tag of "layout/floating_widget_0" does not satisfy this case, because the whole
            // string must equal "layout/floating_widget_counter_0" and no prefix match is made.
            case com.evdevo.R.layout.floating_widget_counter: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/floating_widget_counter_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for floating_widget_counter is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FloatingWidgetCounterBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/floating_widget_order_0" and constructs
            // FloatingWidgetOrderBinding; anything else throws.
            case com.evdevo.R.layout.floating_widget_order: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/floating_widget_order_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for floating_widget_order is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FloatingWidgetOrderBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/floating_widget_small_0"; a null tag is caught first by the
            // RuntimeException check.
            case com.evdevo.R.layout.floating_widget_small: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/floating_widget_small_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for floating_widget_small is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FloatingWidgetSmallBinding(bindingComponent, view);
                
            }
            // Three API-level variants, tested v17, v16, v18. Each returns a different
            // implementation class built from the same view and component.
            case com.evdevo.R.layout.fragment_change_password: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if ("layout-v17/fragment_change_password_0".equals(tag)) {
                        return new com.evdevo.databinding.FragmentChangePasswordBindingV17Impl(bindingComponent, view);
                    }
                    if ("layout-v16/fragment_change_password_0".equals(tag)) {
                        return new com.evdevo.databinding.FragmentChangePasswordBindingV16Impl(bindingComponent, view);
                    }
                    if ("layout-v18/fragment_change_password_0".equals(tag)) {
                        return new com.evdevo.databinding.FragmentChangePasswordBindingV18Impl(bindingComponent, view);
                    }
                    // The plain "layout/fragment_change_password_0" is not among the accepted tags
                    // and therefore throws here.
                    throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
                
            }
            // Single-variant layout; the tag must be "layout/fragment_driver_data_0".
            case com.evdevo.R.layout.fragment_driver_data: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/fragment_driver_data_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_driver_data is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentDriverDataBinding(bindingComponent, view);
                
            }
            // The tag must be exactly "layout/fragment_driver_news_0"; the "_item" layout below is
            // a separate case with its own tag.
            case com.evdevo.R.layout.fragment_driver_news: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/fragment_driver_news_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_driver_news is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentDriverNewsBinding(bindingComponent, view);
                
            }
            // Accepts "layout/fragment_driver_news_item_0" only and builds
            // FragmentDriverNewsItemBinding.
            case com.evdevo.R.layout.fragment_driver_news_item: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/fragment_driver_news_item_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_driver_news_item is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentDriverNewsItemBinding(bindingComponent, view);
                
            }
            // Single-variant layout with tag "layout/fragment_gift_0"; the driver and passenger
            // gift layouts below are distinct ids.
            case com.evdevo.R.layout.fragment_gift: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/fragment_gift_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_gift is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentGiftBinding(bindingComponent, view);
                
            }
            // Two variants, checked asymmetrically: the landscape tag returns the Land
            // implementation at once, and any other tag must then equal the plain string or throw.
            // Trace: "layout-land/fragment_gift_driver_0" gives FragmentGiftDriverBindingLandImpl,
            // "layout/fragment_gift_driver_0" gives FragmentGiftDriverBindingImpl, and
            // "layout-port/fragment_gift_driver_0" throws.
            case com.evdevo.R.layout.fragment_gift_driver: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if ("layout-land/fragment_gift_driver_0".equals(tag)) {
                        return new com.evdevo.databinding.FragmentGiftDriverBindingLandImpl(bindingComponent, view);
                    }
                    // Only a non-landscape tag gets here, so this single test decides between the
                    // plain implementation and the exception.
                    if(!"layout/fragment_gift_driver_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_gift_driver is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentGiftDriverBindingImpl(bindingComponent, view);
                
            }
            // Single-variant, unlike fragment_gift_driver above:
            // "layout-land/fragment_gift_passenger_0" is rejected.
            case com.evdevo.R.layout.fragment_gift_passenger: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/fragment_gift_passenger_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_gift_passenger is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentGiftPassengerBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/fragment_info_0".
            case com.evdevo.R.layout.fragment_info: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/fragment_info_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentInfoBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/fragment_order_details_0" and builds
            // FragmentOrderDetailsBinding around the view.
            case com.evdevo.R.layout.fragment_order_details: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/fragment_order_details_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_order_details is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentOrderDetailsBinding(bindingComponent, view);
                
            }
            // The tag must be "layout/fragment_orders_0"; the singular
            // "layout/fragment_order_details_0" belongs to the case above.
            case com.evdevo.R.layout.fragment_orders: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/fragment_orders_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_orders is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentOrdersBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/fragment_payment_0"; the payment_activity and item_payment
            // layouts have separate cases.
            case com.evdevo.R.layout.fragment_payment: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/fragment_payment_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentPaymentBinding(bindingComponent, view);
                
            }
            // Same two variants as fragment_gift_driver, but tested plain-first with a final
            // throw. The accepted tags and resulting classes come out the same either way: plain
            // gives FragmentPromoBindingImpl, land gives FragmentPromoBindingLandImpl.
            case com.evdevo.R.layout.fragment_promo: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if ("layout/fragment_promo_0".equals(tag)) {
                        return new com.evdevo.databinding.FragmentPromoBindingImpl(bindingComponent, view);
                    }
                    if ("layout-land/fragment_promo_0".equals(tag)) {
                        return new com.evdevo.databinding.FragmentPromoBindingLandImpl(bindingComponent, view);
                    }
                    // Any non-null tag other than the two promo strings, for example
                    // "layout-v17/fragment_promo_0", ends here.
                    throw new IllegalArgumentException("The tag for fragment_promo is invalid. Received: " + tag);
                
            }
            // Single-variant; accepts "layout/fragment_registration_0" only.
            case com.evdevo.R.layout.fragment_registration: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/fragment_registration_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_registration is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentRegistrationBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/fragment_setup_car_0"; the "_photos" layout below needs its
            // full tag.
            case com.evdevo.R.layout.fragment_setup_car: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/fragment_setup_car_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_setup_car is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentSetupCarBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/fragment_setup_car_photos_0".
            case com.evdevo.R.layout.fragment_setup_car_photos: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/fragment_setup_car_photos_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_setup_car_photos is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentSetupCarPhotosBinding(bindingComponent, view);
                
            }
            // Land-first form: the landscape tag returns FragmentTabTwoBindingLandImpl, and only
            // "layout/fragment_tab_two_0" may pass the next check to reach
            // FragmentTabTwoBindingImpl.
            case com.evdevo.R.layout.fragment_tab_two: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if ("layout-land/fragment_tab_two_0".equals(tag)) {
                        return new com.evdevo.databinding.FragmentTabTwoBindingLandImpl(bindingComponent, view);
                    }
                    if(!"layout/fragment_tab_two_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_tab_two is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.FragmentTabTwoBindingImpl(bindingComponent, view);
                
            }
            // Plain-first form: "layout/fragment_working_0" gives FragmentWorkingBindingImpl,
            // "layout-land/fragment_working_0" gives the Land implementation, and anything else
            // throws.
            case com.evdevo.R.layout.fragment_working: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if ("layout/fragment_working_0".equals(tag)) {
                        return new com.evdevo.databinding.FragmentWorkingBindingImpl(bindingComponent, view);
                    }
                    if ("layout-land/fragment_working_0".equals(tag)) {
                        return new com.evdevo.databinding.FragmentWorkingBindingLandImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_working is invalid. Received: " + tag);
                
            }
            // Plain-first form with two variants: "layout/invoice_activity_0" gives
            // InvoiceActivityBindingImpl, the landscape tag gives InvoiceActivityBindingLandImpl,
            // and anything else throws.
            case com.evdevo.R.layout.invoice_activity: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if ("layout/invoice_activity_0".equals(tag)) {
                        return new com.evdevo.databinding.InvoiceActivityBindingImpl(bindingComponent, view);
                    }
                    if ("layout-land/invoice_activity_0".equals(tag)) {
                        return new com.evdevo.databinding.InvoiceActivityBindingLandImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for invoice_activity is invalid. Received: " + tag);
                
            }
            // Single-variant; accepts "layout/item_address_0" only.
            case com.evdevo.R.layout.item_address: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/item_address_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ItemAddressBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/item_car_photo_0".
            case com.evdevo.R.layout.item_car_photo: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/item_car_photo_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_car_photo is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ItemCarPhotoBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/item_counter_0"; the alert_dialog_counter and
            // floating_widget_counter layouts are separate cases.
            case com.evdevo.R.layout.item_counter: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/item_counter_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_counter is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ItemCounterBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/item_customer_comment_0".
            case com.evdevo.R.layout.item_customer_comment: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/item_customer_comment_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_customer_comment is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ItemCustomerCommentBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/item_driver_news_0"; this is a different id from
            // fragment_driver_news_item even though both describe news items.
            case com.evdevo.R.layout.item_driver_news: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/item_driver_news_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_driver_news is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ItemDriverNewsBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/item_new_order_0".
            case com.evdevo.R.layout.item_new_order: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/item_new_order_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_new_order is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ItemNewOrderBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/item_order_0"; "layout/item_order_history_0" does not match
            // here.
            case com.evdevo.R.layout.item_order: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/item_order_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ItemOrderBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/item_order_history_0".
            case com.evdevo.R.layout.item_order_history: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/item_order_history_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_order_history is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ItemOrderHistoryBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/item_payment_0".
            case com.evdevo.R.layout.item_payment: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/item_payment_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_payment is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ItemPaymentBinding(bindingComponent, view);
                
            }
            // Three API-level variants tested in ascending order v16, v17, v18; there is no plain
            // "layout/register_step_0" branch.
            case com.evdevo.R.layout.register_step: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if ("layout-v16/register_step_0".equals(tag)) {
                        return new com.evdevo.databinding.RegisterStepBindingV16Impl(bindingComponent, view);
                    }
                    if ("layout-v17/register_step_0".equals(tag)) {
                        return new com.evdevo.databinding.RegisterStepBindingV17Impl(bindingComponent, view);
                    }
                    if ("layout-v18/register_step_0".equals(tag)) {
                        return new com.evdevo.databinding.RegisterStepBindingV18Impl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for register_step is invalid. Received: " + tag);
                
            }
            // Land-first form: the landscape tag returns RideActivityBindingLandImpl, and
            // otherwise only "layout/ride_activity_0" is accepted.
            case com.evdevo.R.layout.ride_activity: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if ("layout-land/ride_activity_0".equals(tag)) {
                        return new com.evdevo.databinding.RideActivityBindingLandImpl(bindingComponent, view);
                    }
                    if(!"layout/ride_activity_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for ride_activity is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.RideActivityBindingImpl(bindingComponent, view);
                
            }
            // Single-variant: "layout-land/ride_activity_bottom_0" is rejected even though
            // ride_activity above has a landscape variant.
            case com.evdevo.R.layout.ride_activity_bottom: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/ride_activity_bottom_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for ride_activity_bottom is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.RideActivityBottomBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/transaction_comment_item_0".
            case com.evdevo.R.layout.transaction_comment_item: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/transaction_comment_item_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for transaction_comment_item is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.TransactionCommentItemBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/transaction_item_0"; the tag for transaction_comment_item
            // above does not satisfy it.
            case com.evdevo.R.layout.transaction_item: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/transaction_item_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for transaction_item is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.TransactionItemBinding(bindingComponent, view);
                
            }
            // Land-first form: "layout-land/activity_new_order_0" returns
            // ActivityNewOrderBindingLandImpl, and otherwise the plain tag is required.
            case com.evdevo.R.layout.activity_new_order: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if ("layout-land/activity_new_order_0".equals(tag)) {
                        return new com.evdevo.databinding.ActivityNewOrderBindingLandImpl(bindingComponent, view);
                    }
                    if(!"layout/activity_new_order_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_new_order is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ActivityNewOrderBindingImpl(bindingComponent, view);
                
            }
            // Accepts exactly "layout/activity_trip_new_0".
            case com.evdevo.R.layout.activity_trip_new: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/activity_trip_new_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_trip_new is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ActivityTripNewBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/alert_dialog_counter_0".
            case com.evdevo.R.layout.alert_dialog_counter: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/alert_dialog_counter_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for alert_dialog_counter is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.AlertDialogCounterBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/content_drawer_0"; it has no API-level variants, unlike
            // activity_drawer and app_bar_drawer.
            case com.evdevo.R.layout.content_drawer: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/content_drawer_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for content_drawer is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ContentDrawerBinding(bindingComponent, view);
                
            }
            // Three API-level variants in ascending order. Trace: "layout-v18/login_0" fails the
            // v16 and v17 tests and returns LoginBindingV18Impl at the third.
            case com.evdevo.R.layout.login: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if ("layout-v16/login_0".equals(tag)) {
                        return new com.evdevo.databinding.LoginBindingV16Impl(bindingComponent, view);
                    }
                    if ("layout-v17/login_0".equals(tag)) {
                        return new com.evdevo.databinding.LoginBindingV17Impl(bindingComponent, view);
                    }
                    if ("layout-v18/login_0".equals(tag)) {
                        return new com.evdevo.databinding.LoginBindingV18Impl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
                
            }
            // Accepts exactly "layout/nav_header_drawer_0".
            case com.evdevo.R.layout.nav_header_drawer: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/nav_header_drawer_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for nav_header_drawer is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.NavHeaderDrawerBinding(bindingComponent, view);
                
            }
            // Accepts exactly "layout/payment_activity_0".
            case com.evdevo.R.layout.payment_activity: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/payment_activity_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for payment_activity is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.PaymentActivityBinding(bindingComponent, view);
                
            }
            // Last case; the tag must be exactly "layout/profile_0".
            case com.evdevo.R.layout.profile: {
                
                    final Object tag = view.getTag();
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    if(!"layout/profile_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for profile is invalid. Received: " + tag);
                    }
                    return new com.evdevo.databinding.ProfileBinding(bindingComponent, view);
                
            }
        }
        // Reached only for a layoutId with no case above. It returns null rather than throwing,
        // leaving the caller to treat the id as not handled by this mapper.
        return null;
    }
    
    /**
     * Overload for layouts whose binding spans several root views. The switch has no cases, so any
     * layoutId falls through to return null, and views is never read, so a null or empty array
     * behaves the same.
     */
    @Override
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }
    
    /**
     * Reverse lookup from a root-view tag to its R.layout id, where several tags can give one id.
     * The three login tags each return R.layout.login, and both ride_activity tags return
     * R.layout.ride_activity. Each tag accepted by the single-view getDataBinder appears below, so
     * any tag that builds a binding there also resolves to the layoutId that selects it.
     */
    @Override
    public int getLayoutId(String tag) {
        // This check must come first, because a switch on a null String throws
        // NullPointerException; without it, a null tag would crash instead of returning 0.
        if (tag == null) {
            return 0;
        }
        // A String switch matches as String.equals does, so matching is exact and case-sensitive
        // and the order of the cases has no effect.
        switch(tag) {
            // Both fragment_gift_driver tags, this one and the landscape one further down, return
            // the same id; the qualifier only matters to getDataBinder.
            case "layout/fragment_gift_driver_0": {
                return com.evdevo.R.layout.fragment_gift_driver;
            }
            // The v16, v17 and v18 tags of a layout all map to one id, so the API-level qualifier
            // is dropped here, and getDataBinder needs the full tag again to pick the class.
            case "layout-v18/register_step_0": {
                return com.evdevo.R.layout.register_step;
            }
            case "layout-v16/login_0": {
                return com.evdevo.R.layout.login;
            }
            case "layout/fragment_order_details_0": {
                return com.evdevo.R.layout.fragment_order_details;
            }
            // The three activity_drawer tags are spread through this switch but all return
            // R.layout.activity_drawer.
            case "layout-v16/activity_drawer_0": {
                return com.evdevo.R.layout.activity_drawer;
            }
            case "layout/activity_new_order_0": {
                return com.evdevo.R.layout.activity_new_order;
            }
            case "layout/ride_activity_0": {
                return com.evdevo.R.layout.ride_activity;
            }
            case "layout/floating_widget_counter_0": {
                return com.evdevo.R.layout.floating_widget_counter;
            }
            // Landscape and plain tags of fragment_tab_two both return R.layout.fragment_tab_two.
            case "layout-land/fragment_tab_two_0": {
                return com.evdevo.R.layout.fragment_tab_two;
            }
            case "layout/fragment_promo_0": {
                return com.evdevo.R.layout.fragment_promo;
            }
            case "layout/floating_widget_0": {
                return com.evdevo.R.layout.floating_widget;
            }
            case "layout/fragment_payment_0": {
                return com.evdevo.R.layout.fragment_payment;
            }
            case "layout/activity_orders_history_0": {
                return com.evdevo.R.layout.activity_orders_history;
            }
            case "layout/fragment_orders_0": {
                return com.evdevo.R.layout.fragment_orders;
            }
            case "layout-v18/login_0": {
                return com.evdevo.R.layout.login;
            }
            case "layout/item_order_history_0": {
                return com.evdevo.R.layout.item_order_history;
            }
            // The landscape tag of activity_new_order resolves to the same id as
            // "layout/activity_new_order_0".
            case "layout-land/activity_new_order_0": {
                return com.evdevo.R.layout.activity_new_order;
            }
            case "layout-land/fragment_gift_driver_0": {
                return com.evdevo.R.layout.fragment_gift_driver;
            }
            case "layout/fragment_gift_0": {
                return com.evdevo.R.layout.fragment_gift;
            }
            case "layout-v18/app_bar_drawer_0": {
                return com.evdevo.R.layout.app_bar_drawer;
            }
            case "layout/fragment_info_0": {
                return com.evdevo.R.layout.fragment_info;
            }
            case "layout/fragment_driver_news_item_0": {
                return com.evdevo.R.layout.fragment_driver_news_item;
            }
            case "layout/action_view_history_orders_0": {
                return com.evdevo.R.layout.action_view_history_orders;
            }
            case "layout/item_driver_news_0": {
                return com.evdevo.R.layout.item_driver_news;
            }
            case "layout/item_order_0": {
                return com.evdevo.R.layout.item_order;
            }
            case "layout/fragment_setup_car_0": {
                return com.evdevo.R.layout.fragment_setup_car;
            }
            case "layout/fragment_driver_data_0": {
                return com.evdevo.R.layout.fragment_driver_data;
            }
            case "layout/item_new_order_0": {
                return com.evdevo.R.layout.item_new_order;
            }
            case "layout/item_car_photo_0": {
                return com.evdevo.R.layout.item_car_photo;
            }
            case "layout/item_payment_0": {
                return com.evdevo.R.layout.item_payment;
            }
            case "layout/fragment_driver_news_0": {
                return com.evdevo.R.layout.fragment_driver_news;
            }
            case "layout-v16/register_step_0": {
                return com.evdevo.R.layout.register_step;
            }
            case "layout/activity_customer_info_0": {
                return com.evdevo.R.layout.activity_customer_info;
            }
            case "layout/fragment_working_0": {
                return com.evdevo.R.layout.fragment_working;
            }
            case "layout/transaction_item_0": {
                return com.evdevo.R.layout.transaction_item;
            }
            case "layout/nav_header_drawer_0": {
                return com.evdevo.R.layout.nav_header_drawer;
            }
            // The app_bar_drawer tags for v16, v17 and v18 all resolve to R.layout.app_bar_drawer.
            case "layout-v17/app_bar_drawer_0": {
                return com.evdevo.R.layout.app_bar_drawer;
            }
            case "layout/profile_0": {
                return com.evdevo.R.layout.profile;
            }
            case "layout/invoice_activity_0": {
                return com.evdevo.R.layout.invoice_activity;
            }
            case "layout/item_customer_comment_0": {
                return com.evdevo.R.layout.item_customer_comment;
            }
            case "layout/action_view_news_count_0": {
                return com.evdevo.R.layout.action_view_news_count;
            }
            case "layout/activity_trip_new_0": {
                return com.evdevo.R.layout.activity_trip_new;
            }
            case "layout-land/fragment_promo_0": {
                return com.evdevo.R.layout.fragment_promo;
            }
            case "layout/floating_widget_small_0": {
                return com.evdevo.R.layout.floating_widget_small;
            }
            case "layout/item_address_0": {
                return com.evdevo.R.layout.item_address;
            }
            // The fragment_change_password variants each map to one id; an unqualified
            // "layout/fragment_change_password_0" is not listed and returns 0.
            case "layout-v18/fragment_change_password_0": {
                return com.evdevo.R.layout.fragment_change_password;
            }
            case "layout-v17/login_0": {
                return com.evdevo.R.layout.login;
            }
            case "layout/ride_activity_bottom_0": {
                return com.evdevo.R.layout.ride_activity_bottom;
            }
            // The balance_activity variants for v16, v17 and v18 all resolve to
            // R.layout.balance_activity.
            case "layout-v18/balance_activity_0": {
                return com.evdevo.R.layout.balance_activity;
            }
            case "layout/fragment_tab_two_0": {
                return com.evdevo.R.layout.fragment_tab_two;
            }
            case "layout-v18/activity_drawer_0": {
                return com.evdevo.R.layout.activity_drawer;
            }
            case "layout-v17/fragment_change_password_0": {
                return com.evdevo.R.layout.fragment_change_password;
            }
            case "layout-v16/app_bar_drawer_0": {
                return com.evdevo.R.layout.app_bar_drawer;
            }
            case "layout/item_counter_0": {
                return com.evdevo.R.layout.item_counter;
            }
            case "layout-v17/register_step_0": {
                return com.evdevo.R.layout.register_step;
            }
            case "layout-v16/fragment_change_password_0": {
                return com.evdevo.R.layout.fragment_change_password;
            }
            case "layout-v17/balance_activity_0": {
                return com.evdevo.R.layout.balance_activity;
            }
            case "layout/transaction_comment_item_0": {
                return com.evdevo.R.layout.transaction_comment_item;
            }
            case "layout/fragment_registration_0": {
                return com.evdevo.R.layout.fragment_registration;
            }
            case "layout/fragment_setup_car_photos_0": {
                return com.evdevo.R.layout.fragment_setup_car_photos;
            }
            case "layout/activity_registration_0": {
                return com.evdevo.R.layout.activity_registration;
            }
            case "layout/floating_widget_order_0": {
                return com.evdevo.R.layout.floating_widget_order;
            }
            case "layout-v16/balance_activity_0": {
                return com.evdevo.R.layout.balance_activity;
            }
            // Together with "layout/ride_activity_0", this gives two tags for one id.
            case "layout-land/ride_activity_0": {
                return com.evdevo.R.layout.ride_activity;
            }
            case "layout/action_view_balance_0": {
                return com.evdevo.R.layout.action_view_balance;
            }
            case "layout-v17/activity_drawer_0": {
                return com.evdevo.R.layout.activity_drawer;
            }
            case "layout/fragment_gift_passenger_0": {
                return com.evdevo.R.layout.fragment_gift_passenger;
            }
            case "layout/payment_activity_0": {
                return com.evdevo.R.layout.payment_activity;
            }
            case "layout/content_drawer_0": {
                return com.evdevo.R.layout.content_drawer;
            }
            case "layout-land/fragment_working_0": {
                return com.evdevo.R.layout.fragment_working;
            }
            case "layout/alert_dialog_counter_0": {
                return com.evdevo.R.layout.alert_dialog_counter;
            }
            // Last listed tag; invoice_activity's plain and landscape tags both resolve to
            // R.layout.invoice_activity.
            case "layout-land/invoice_activity_0": {
                return com.evdevo.R.layout.invoice_activity;
            }
        }
        // An unknown non-null tag, such as "layout/profile_1", also returns 0, the same value as a
        // null tag, so 0 cannot distinguish the two. Android resource ids are never 0, so 0 cannot
        // be confused with a real layout.
        return 0;
    }
    
    /**
     * Maps a binding-variable id to its name by using the id as an index into InnerBrLookup.sKeys.
     * Example: 0 gives "_all", 9 gives "item" and 34 gives "trip", while 35 and -1 fail the bounds
     * test and give null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Both ends are checked because a negative index, or one at or past the length, would
        // throw ArrayIndexOutOfBoundsException; the length is read on each call, so the bound
        // always follows the table.
        if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // Reading sKeys is the first active use of InnerBrLookup, so the JVM initializes that
        // class and builds the array on the first in-range call here, not when this mapper is
        // constructed.
        return InnerBrLookup.sKeys[localId];
    }
    
    /**
     * Holder for the id-to-name table. Because the array lives in a nested class, it is created
     * only when convertBrIdToString first reads it.
     */
    private static class InnerBrLookup {
        /**
         * Each name's position is its id: "_all" sits at 0 and the other names follow in sorted
         * order, 35 entries in all (indexes 0 to 34). Inserting or removing a name shifts every
         * later id, so the order must stay in step with the ids callers pass to
         * convertBrIdToString.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"carType"
            ,"currentPrice"
            ,"distance"
            ,"edFour"
            ,"edOne"
            ,"edThree"
            ,"edTwo"
            ,"fullTime"
            ,"item"
            ,"latitude"
            ,"longitude"
            ,"model"
            ,"onAddressClick"
            ,"onCallClick"
            ,"onCounterClick"
            ,"onDiscardClick"
            ,"onDiscurtClick"
            ,"onDismissOrderClicked"
            ,"onGoOnlineClick"
            ,"onMapClicked"
            ,"onNavigateClick"
            ,"onNextOrderClick"
            ,"onOrderClick"
            ,"onPlaceSelect"
            ,"onSubmitOrderClicked"
            ,"onTripClick"
            ,"onUserInfoClick"
            ,"order"
            ,"passOne"
            ,"passTwo"
            ,"price"
            ,"stopTime"
            ,"timestamp"
            ,"trip"};
    }
}
