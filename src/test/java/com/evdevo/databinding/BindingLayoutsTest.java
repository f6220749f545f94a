/*
 * Checks the generated data-binding classes by inflating each layout and matching the returned
 * binding against a class name built from the layout name plus a variant suffix. The default run
 * covers the plain and versioned forms, reaching v16 and v17 by tagging a plain v18 inflation. A
 * run under the land qualifier covers the landscape forms. For each binding, check scans the base
 * class's public final View and binding fields, compares the null ones with a known list, then
 * runs the bindings with no variables set.
 */
package com.evdevo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.evdevo.AppTestBase;
import com.evdevo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Inflates each layout of DataBinderMapperImpl through DataBindingUtil, in every folder variant
 * the mapper accepts, and checks that the binding class of that variant comes back with all its
 * view fields set and runs its bindings without variables.
 */
public class BindingLayoutsTest extends AppTestBase {

    /**
     * The test asserts a length of 53, so adding or removing a name means changing that count too.
     */
    private static final String[] LAYOUTS = {"action_view_balance", "action_view_history_orders",
            "action_view_news_count", "activity_customer_info", "activity_drawer", "activity_orders_history",
            "activity_registration", "app_bar_drawer", "balance_activity", "floating_widget",
            "floating_widget_counter", "floating_widget_order", "floating_widget_small",
            "fragment_change_password", "fragment_driver_data", "fragment_driver_news",
            "fragment_driver_news_item", "fragment_gift", "fragment_gift_driver", "fragment_gift_passenger",
            "fragment_info", "fragment_order_details", "fragment_orders", "fragment_payment", "fragment_promo",
            "fragment_registration", "fragment_setup_car", "fragment_setup_car_photos", "fragment_tab_two",
            "fragment_working", "invoice_activity", "item_address", "item_car_photo", "item_counter",
            "item_customer_comment", "item_driver_news", "item_new_order", "item_order", "item_order_history",
            "item_payment", "register_step", "ride_activity", "ride_activity_bottom", "transaction_comment_item",
            "transaction_item", "activity_new_order", "activity_trip_new", "alert_dialog_counter",
            "content_drawer", "login", "nav_header_drawer", "payment_activity", "profile"};
    /**
     * Layouts that also have a landscape form. In the default run their binding class ends in
     * Impl, and in the land run in LandImpl.
     */
    private static final List<String> LAND = Arrays.asList("activity_new_order", "fragment_gift_driver",
            "fragment_promo", "fragment_tab_two", "fragment_working", "invoice_activity", "ride_activity");
    /**
     * Layouts whose default binding at this SDK is the V18Impl class, and which are also bound
     * below as V16Impl and V17Impl.
     */
    private static final List<String> VERSIONED = Arrays.asList("activity_drawer", "app_bar_drawer",
            "balance_activity", "fragment_change_password", "login", "register_step");
    /** Layouts with a map <fragment>, which only a FragmentActivity's inflater can build. */
    private static final List<String> WITH_FRAGMENT = Arrays.asList("ride_activity", "activity_new_order");
    /** Views the first-commit Invoice and Ride bindings have in one form of the layout only. */
    private static final Map<String, List<String>> ABSENT = new HashMap<>();

    static {
        // Keys are the full class names check builds from layout name plus suffix, so each key
        // must match its variant exactly.
        ABSENT.put("InvoiceActivityBindingImpl", Arrays.asList("orderButton"));
        ABSENT.put("InvoiceActivityBindingLandImpl", Arrays.asList("contenerInfo", "layoutBehavior", "submitRatingButton"));
        ABSENT.put("RideActivityBindingImpl", Arrays.asList("barrier2", "guideline2"));
        ABSENT.put("RideActivityBindingLandImpl", Arrays.asList("barrier4", "mapView"));
    }

    @Test
    public void inflatesEveryMappedLayout() throws Exception {
        assertEquals(53, LAYOUTS.length);
        LayoutInflater shared = newInflater();
        for (String name : LAYOUTS) {
            // Only the fragment layouts get a fresh activity's inflater; all other layouts reuse
            // the shared one.
            LayoutInflater inflater = WITH_FRAGMENT.contains(name) ? newInflater() : shared;
            // VERSIONED is tested first. For example, login gives LoginBindingV18Impl,
            // ride_activity gives RideActivityBindingImpl, and profile, in neither list, must come
            // back as plain ProfileBinding.
            String impl = VERSIONED.contains(name) ? "V18Impl" : LAND.contains(name) ? "Impl" : "";
            check(name, impl, DataBindingUtil.inflate(inflater, layoutId(name), null, false));
        }
        // At SDK 35 the layout-v18 folder is read; the v16 and v17 folders differ from it only in
        // their root tag, so that tag is given to a plainly inflated v18 tree before binding.
        for (String name : VERSIONED) {
            for (String version : new String[]{"16", "17"}) {
                View root = shared.inflate(layoutId(name), null, false);
                // DataBindingUtil.bind chooses the binding class from the root's tag, so this
                // folder-and-name tag makes the v18 tree bind as the V16 or V17 form.
                root.setTag("layout-v" + version + "/" + name + "_0");
                check(name, "V" + version + "Impl", DataBindingUtil.bind(root));
            }
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void inflatesLandscapeVariants() throws Exception {
        // Every land layout gets its own fresh inflater, built under the land configuration of
        // this test.
        for (String name : LAND) {
            check(name, "LandImpl", DataBindingUtil.inflate(newInflater(), layoutId(name), null, false));
        }
    }

    private static LayoutInflater newInflater() {
        // setup takes the activity through create, start and resume before its inflater is handed
        // out.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();
    }

    private static int layoutId(String name) throws Exception {
        // Reads the static int of R.layout by name; an unknown name throws NoSuchFieldException
        // and fails the test.
        return R.layout.class.getField(name).getInt(null);
    }

    private static void check(String name, String impl, ViewDataBinding binding) throws Exception {
        StringBuilder base = new StringBuilder();
        // Turns snake case into Pascal case: fragment_gift_driver becomes FragmentGiftDriver. An
        // empty segment from a doubled underscore would throw at charAt(0).
        for (String word : name.split("_")) {
            base.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        base.append("Binding");
        assertEquals(name, base + impl, binding.getClass().getSimpleName());
        // The variant must be an instance of the base binding, whose declared fields are the ones
        // scanned below.
        Class<?> baseClass = Class.forName("com.evdevo.databinding." + base);
        assertTrue(name, baseClass.isInstance(binding));
        List<String> unset = new ArrayList<>();
        // Only fields declared on the base class are scanned. Public final View or nested-binding
        // fields that the variant left null are collected.
        for (Field field : baseClass.getDeclaredFields()) {
            if (Modifier.isPublic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())
                    && (View.class.isAssignableFrom(field.getType())
                    || ViewDataBinding.class.isAssignableFrom(field.getType()))
                    && field.get(binding) == null) {
                unset.add(field.getName());
            }
        }
        List<String> absent = ABSENT.get(base + impl);
        // A variant absent from ABSENT must leave no field unset; otherwise the unset fields must
        // equal its listed names.
        assertEquals(name + impl + " fields not set", absent == null ? new ArrayList<String>() : absent, unset);
        // Runs the bindings with no variables set, so an expression that cannot handle null
        // variables throws here.
        binding.executePendingBindings();
    }
}
