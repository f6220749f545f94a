/*
 * Tests the Realm-backed storage code. OrderManager writes status, tariff and trip totals into a
 * stored OrderEntity and OrderInfo, and then removes them. Registration is saved and read back as
 * a single row. A sorted live RealmResults reports insert and delete change sets. Orders enter
 * through saveWaitingOrder, which saves through Order.saveOrder and then runs pending main-looper
 * work, so the row and any listener calls exist before the checks.
 */
package com.evdevo.store;

import com.evdevo.AppTestBase;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.Order;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.OrderInfo;
import com.evdevo.model.Registration;
import com.evdevo.model.TariffEntity;
import com.evdevo.model.Trip;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The first-commit code that stores through Realm, over the in-memory Realm stand-in. */
public class StoreTest extends AppTestBase {

    /** Stores a waiting order as the app does when one arrives (Order.saveOrder). */
    private static void saveWaitingOrder(int id) {
        Order order = new Order();
        order.setId(id);
        order.setStatus(OrderManager.Status.WAITING_DRIVER.ordinal());
        order.setAddressStart("Khreshchatyk 1");
        order.setAddressFinish("");
        order.saveOrder(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void orderManagerUpdatesAndRemovesStoredOrders() {
        saveWaitingOrder(7);
        Realm realm = Realm.getDefaultInstance();
        assertTrue(OrderManager.isOrderExist(realm, 7));
        assertFalse(OrderManager.isOrderExist(realm, 8));
        // stored is a live managed object, so every later OrderManager update shows through it
        // without a new query; the status asserts below rely on this.
        OrderEntity stored = realm.where(OrderEntity.class).equalTo("id", 7).findFirst();

        TariffEntity tariff = new TariffEntity();
        tariff.setId(2);
        tariff.setCarType("comfort");
        tariff.setName("Comfort");
        OrderManager.updateOrderEntity(realm, 7, OrderManager.Status.SUBMITTED, tariff, false);
        assertEquals(OrderManager.Status.SUBMITTED.ordinal(), stored.getStatus());
        assertEquals(2, stored.getTariff().getId());
        // The lookup by car type finds the tariff just written with updateOrderEntity, and a car
        // type with no stored tariff gives null.
        assertEquals("Comfort", TariffEntity.getNameByCartype("comfort"));
        assertNull(TariffEntity.getNameByCartype("business"));

        OrderManager.updateOrderEntity(realm, 7, OrderManager.Status.DRIVER_CAME, true);
        assertEquals(OrderManager.Status.DRIVER_CAME.ordinal(), stored.getStatus());
        // An unknown id writes nothing.
        OrderManager.updateOrderEntity(realm, 99, OrderManager.Status.DISCARD, false);
        assertFalse(OrderManager.isOrderExist(realm, 99));

        Trip trip = new Trip();
        trip.setPrice(120.5f);
        trip.setDistance(12.7f);
        trip.setFullTime(900);
        trip.setStopTime(60);
        OrderManager.updateOrderEntity(realm, 7, trip, OrderManager.Status.SUCCESS, false);
        assertEquals(OrderManager.Status.SUCCESS.ordinal(), stored.getStatus());
        // The trip totals are read from the separate OrderInfo row keyed by orderId, not from the
        // OrderEntity.
        Trip totals = realm.where(OrderInfo.class).equalTo("orderId", 7).findFirst().getTrip();
        // The price comes back exact, but the stored distance 12.7 reads back as 12, so the
        // distance loses its fraction on the way into OrderInfo.
        assertEquals(12f, totals.getDistance(), 0f);
        assertEquals(120.5f, totals.getPrice(), 0f);
        assertEquals(900, (int) totals.getFullTime());

        OrderManager.removeOrder(realm, 7);
        // Removing an id that is not stored must not throw.
        OrderManager.removeOrder(realm, 99);
        assertFalse(OrderManager.isOrderExist(realm, 7));
        // After removal the held managed object is invalid, which shows the row was deleted and
        // not just unlinked.
        assertFalse(stored.isValid());
        OrderInfo.removeOrderInfo(7);
        // OrderInfo is cleared by its own call, and the null check shows no OrderInfo row of any
        // order is left.
        assertNull(realm.where(OrderInfo.class).findFirst());
    }

    @Test
    public void registrationIsKeptInOneRow() {
        // This assert holds only if the default Realm starts with no Registration row.
        assertNull(Registration.get());
        new Registration().setPhoneNumber("+380501112233").setName("Ivan").setCarType("comfort").save();
        assertEquals("Ivan", Registration.get().getName());
        assertEquals("+380501112233", Registration.get().getPhoneNumber());

        // The second save replaces the whole row rather than merging into it: one row remains,
        // with the new name and a null phone number that was never set.
        new Registration().setName("Petro").save();
        assertEquals(1, Realm.getDefaultInstance().where(Registration.class).findAll().size());
        assertEquals("Petro", Registration.get().getName());
        assertNull(Registration.get().getPhoneNumber());
    }

    @Test
    public void liveOrdersSeeAnInsertAndADelete() {
        // The descending sort by id puts the highest id first, so order 9 sits at index 0 once
        // both orders are saved.
        RealmResults<OrderEntity> waiting = Realm.getDefaultInstance().where(OrderEntity.class)
                .equalTo("status", OrderManager.Status.WAITING_DRIVER.ordinal()).findAll().sort("id", Sort.DESCENDING);
        List<String> changes = new ArrayList<>();
        // Each notification is recorded as "deletions/insertions", for example "[]/[0+1]" for one
        // row inserted at index 0.
        waiting.addChangeListener((results, changeSet) -> changes.add(ranges(changeSet.getDeletionRanges())
                + "/" + ranges(changeSet.getInsertionRanges())));
        saveWaitingOrder(5);
        saveWaitingOrder(9);
        assertEquals(2, waiting.size());
        assertEquals(9, waiting.get(0).getId());

        OrderManager.removeOrder(Realm.getDefaultInstance(), 9);
        // Idling the looper delivers the delete notification before the checks run.
        ShadowLooper.idleMainLooper();
        assertEquals(1, waiting.size());
        assertEquals(5, waiting.get(0).getId());
        // Order 5 enters the empty list at index 0. Order 9 sorts ahead of 5, so it is also
        // inserted at index 0, and its removal deletes index 0.
        assertEquals("[]/[0+1]", changes.get(0));
        assertEquals("[]/[0+1]", changes.get(1));
        assertEquals("[0+1]/[]", changes.get(2));
        assertEquals(3, changes.size());
    }

    private static String ranges(OrderedCollectionChangeSet.Range[] ranges) {
        List<String> text = new ArrayList<>();
        for (OrderedCollectionChangeSet.Range range : ranges) {
            // A range with start 0 and length 1 prints as "0+1". List.toString adds the brackets,
            // giving "[]" when there are no ranges.
            text.add(range.startIndex + "+" + range.length);
        }
        return text.toString();
    }
}
