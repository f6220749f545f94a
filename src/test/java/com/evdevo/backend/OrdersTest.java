/*
 * Drives orders from creation to history, using the dispatcher side to create an order for a
 * driver and then the app's UpdateData calls to take it through each step. Ride steps go through
 * step, which fails the test when no answer arrives, and the server's recorded state is checked
 * through dispatcher lookups. One test follows a full ride, and the other covers a decline, the
 * driver dropping a taken order, a customer cancel and an unknown order id.
 */
package com.evdevo.backend;

import com.evdevo.model.ActiveOrder;
import com.evdevo.model.ApiError;
import com.evdevo.model.CustomerComments;
import com.evdevo.model.Order;
import com.evdevo.model.OrderHistory;
import com.evdevo.model.OrderWithError;
import com.evdevo.model.OrdersHistory;
import com.evdevo.model.Trip;
import com.evdevo.utils.UpdateData;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.function.Consumer;

import retrofit2.Response;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Orders through UpdateData, made by the stand-in's dispatcher side: offer, submit, the ride
 * steps, route, rating, comments, history, delivery mark, decline and discard.
 */
public class OrdersTest extends BackendTestBase {

    /**
     * The body that sendRoute posts; the history check later expects its routeNormalized value
     * back unchanged.
     */
    private static final String ROUTE = "{\"routeNormalized\":\"_p~iF~ps|U_ulLnnqC\",\"distance\":1200.0}";

    @Test
    public void rideFromOfferToHistory() {
        String phone = newPhone();
        String token = signedIn(phone, 1);
        int driverId = dispatcher("driver", "phone", phone).get("id").getAsInt();
        JsonObject created = newOrder(driverId);
        int id = created.get("id").getAsInt();
        // Times are sent in whole seconds and compared exactly with what the server recorded.
        long now = System.currentTimeMillis() / 1000;

        // markOrderAsDelivered takes no callback, so the test polls until the order's delivered
        // map holds this driver's id.
        api().markOrderAsDelivered(token, id, "socket");
        waitUntil(() -> dispatcher("order", "orderId", "" + id).getAsJsonObject("delivered").has("" + driverId));
        // getOrder's callback gets an error flag and the order; on error the value is null and the
        // next line fails.
        Order offered = await(done -> api().getOrder(id, (error, order) -> done.accept(error ? null : order)));
        assertEquals(1, offered.getStatus());

        OrderWithError submitted = await(done -> api().submitOrder(done::accept, token, id));
        assertFalse(submitted.getDescription(), submitted.isError());
        // The tariff's car type is comfort, the type the driver registered with.
        assertEquals("comfort", submitted.getOrder().getTariff().getCarType());
        assertEquals(id, activeOrder().getOrder().getId());

        // driverCame and startTrip each return the updated order, with status 3 and then 4.
        assertEquals(3, step(done -> api().driverCame(id, now, done)).getOrder().getStatus());
        assertEquals(4, step(done -> api().startTrip(id, now + 60, done)).getOrder().getStatus());
        ApiError route = await(done -> api().sendRoute(ROUTE, id, 4, done::accept));
        assertFalse(route.getDescription(), route.getError());
        Trip trip = new Trip();
        trip.setPrice(123.4f);
        trip.setDistance(5200f);
        trip.setFullTime(900);
        trip.setStopTime(60);
        // endOrder takes the finish address, its coordinates, the trip figures, a factor of 1 and
        // the end time.
        OrderWithError ended = step(done -> api().endOrder(id, "Khreshchatyk 1", 50.45, 30.52, trip, 1f, now + 960, done));
        assertEquals(6, ended.getOrder().getStatus());
        // Once the ride has ended, the active order comes back without an order.
        assertNull(activeOrder().getOrder());
        JsonObject times = dispatcher("order", "orderId", "" + id);
        // The server keeps each step's time exactly as it was sent.
        assertEquals(now, times.get("driverCameTime").getAsLong());
        assertEquals(now + 60, times.get("startTime").getAsLong());
        assertEquals(now + 960, times.get("endTime").getAsLong());

        ApiError rated = await(done -> api().leaveComment(id, 4f, "Polite", done::accept));
        assertFalse(rated.getDescription(), rated.getError());
        // The rating left for the order appears first among the customer's comments, fetched by
        // idCustomer with 0 as the last argument.
        CustomerComments comments = await(done -> api().getCustomerComments(token, created.get("idCustomer").getAsInt(), 0, done::accept));
        assertEquals(4, comments.getComments().get(0).getRating());
        assertEquals("Polite", comments.getComments().get(0).getRatingComment());

        OrdersHistory history = await(done -> api().myOrders(token, new UpdateData.CallBackOrdersHistory() {
            @Override
            public void complete(Response<OrdersHistory> response, Retrofit retrofit) {
                done.accept(response.body());
            }

            @Override
            public void error(Throwable t) {
                throw new AssertionError(t);
            }
        }));
        // The history row shows the trip price as the cost, the finish address, the rating and the
        // route sent earlier.
        OrderHistory row = history.getData().get(0);
        assertEquals(id, row.getId());
        assertEquals(123.4, row.getCost(), 1e-9);
        assertEquals("Khreshchatyk 1", row.getAddressFinish());
        assertEquals(4, row.getRating());
        assertEquals("_p~iF~ps|U_ulLnnqC", row.getRoutes().get(0).getRoute());
    }

    @Test
    public void declineDiscardAndCustomerCancel() {
        String phone = newPhone();
        String token = signedIn(phone, 1);
        int driverId = dispatcher("driver", "phone", phone).get("id").getAsInt();
        long now = System.currentTimeMillis() / 1000;

        // NewOrderActivity / FragmentOrders decline; the order can then not be taken.
        int declined = newOrder(driverId).get("id").getAsInt();
        // Cancelling an offered order succeeds, after which submitting it fails with a
        // description.
        ApiError cancel = await(done -> api().cancelOrder(token, declined, done::accept));
        assertFalse(cancel.getDescription(), cancel.getError());
        OrderWithError late = await(done -> api().submitOrder(done::accept, token, declined));
        assertTrue(late.isError());
        assertNotNull(late.getDescription());

        // RideDataManager.cancelOrder: the driver drops a taken order with a reason.
        int dropped = newOrder(driverId).get("id").getAsInt();
        await(done -> api().submitOrder(done::accept, token, dropped));
        // updateStatus with a reason drops a taken order to status 5, and the server keeps the
        // reason.
        OrderWithError discarded = await(done -> api().updateStatus("Passenger absent", dropped, done::accept));
        assertFalse(discarded.getDescription(), discarded.isError());
        assertEquals(5, discarded.getOrder().getStatus());
        assertEquals("Passenger absent", dispatcher("order", "orderId", "" + dropped).get("discardReason").getAsString());

        // The customer cancels: the next ride step answers an error with the order DISCARD.
        int cancelled = newOrder(driverId).get("id").getAsInt();
        await(done -> api().submitOrder(done::accept, token, cancelled));
        // The dispatcher side cancels for the customer; its answer is not needed.
        dispatcher("order/cancel", "orderId", "" + cancelled, "reason", "Changed plans");
        // The ride step still gets an answer, but with error true and the order at status 5.
        OrderWithError came = step(done -> api().driverCame(cancelled, now, done));
        assertTrue(came.isError());
        assertEquals(5, came.getOrder().getStatus());

        // An unknown order id gives an error together with a null order.
        Boolean unknown = await(done -> api().getOrder(9999, (error, order) -> done.accept(error && order == null)));
        assertTrue(unknown);
    }

    /**
     * Creates an offered order for the given driver through the dispatcher side and returns the
     * created order's JSON, which includes id and idCustomer.
     */
    private static JsonObject newOrder(int driverId) {
        return dispatcher("order/create", "driverId", "" + driverId, "customerName", "Olena", "customerPhone", "+380671234567",
                "addressStart", "Maidan", "latitudeStart", "50.4501", "longitudeStart", "30.5234",
                "addressFinish", "Khreshchatyk 1", "latitudeFinish", "50.4470", "longitudeFinish", "30.5220");
    }

    private static ActiveOrder activeOrder() {
        // onError fails the test with the API description instead of returning.
        return await(done -> api().getActiveOrder(new UpdateData.CallbackActiveOrder() {
            @Override
            public void onResult(ActiveOrder activeOrder) {
                done.accept(activeOrder);
            }

            @Override
            public void onError(ApiError apiError) {
                throw new AssertionError(apiError.getDescription());
            }
        }));
    }

    /** A ride step's answer; failed() (no answer) fails the test. */
    private static OrderWithError step(Consumer<UpdateData.OrderComplete> call) {
        // completeWithError delivers error and success answers alike, so callers check isError
        // themselves.
        return await(done -> call.accept(new UpdateData.OrderComplete() {
            @Override
            public void completeWithError(OrderWithError result) {
                done.accept(result);
            }

            @Override
            public void failed() {
                throw new AssertionError("no answer");
            }
        }));
    }
}
