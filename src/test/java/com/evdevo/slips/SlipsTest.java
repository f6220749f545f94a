/*
 * These tests run the app's own code against the backend with drivers from SlipsKit: UpdateData
 * network calls, SystemUtils, the BalanceActivity adapter, and Order/OrderEntity storage.
 * UpdateData answers arrive through callbacks, which put their result into a one-element array.
 * SlipsKit.waitFor then runs the main looper until that array is filled. signIn saves the session
 * token the way SlipsKit.start does, for code that reads the token without going through
 * MainActivity.
 */
package com.evdevo.slips;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdevo.AppTestBase;
import com.evdevo.R;
import com.evdevo.activites.BalanceActivity;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.Order;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.OrderHistory;
import com.evdevo.model.Register;
import com.evdevo.model.OrdersHistory;
import com.evdevo.utils.SystemUtils;
import com.evdevo.utils.UpdateData;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.maps.android.PolyUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.realm.Realm;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Slips 3, 6, 8 and 9, each through the code the app runs for the job. */
public class SlipsTest extends AppTestBase {

    /**
     * Registers Picasso's provider and commits the token under "TOKEN" in the "com.evdevo"
     * preferences. commit, not apply, so the value is written before any activity is built.
     */
    private static void signIn(SlipsKit driver) {
        SlipsKit.picasso();
        RuntimeEnvironment.getApplication().getSharedPreferences("com.evdevo", Context.MODE_PRIVATE)
                .edit().putString("TOKEN", driver.token()).commit();
    }

    /** Slip 3: the map image of a history entry draws its two paths in the app's colours. */
    @Test
    public void historyMapPathsCarryRealColours() {
        SlipsKit driver = SlipsKit.register();
        int order = driver.ride(120);
        // The two points are the start and finish coordinates that SlipsKit.order sends.
        String route = PolyUtil.encode(Arrays.asList(new LatLng(50.4501, 30.5234), new LatLng(50.4547, 30.4860)));
        // The same route is posted once for DRIVER_CAME and once for SUCCESS, with each status
        // sent as its enum ordinal, so the history entry carries two paths.
        for (OrderManager.Status status : new OrderManager.Status[]{OrderManager.Status.DRIVER_CAME, OrderManager.Status.SUCCESS}) {
            SlipsKit.call("api/order/route", driver.token(), "orderId", String.valueOf(order), "route", route,
                    "status", String.valueOf(status.ordinal()));
        }
        // A one-element array lets the anonymous callback hand its result back; waitFor polls it.
        List<OrderHistory>[] history = new List[1];
        UpdateData.getInstance().myOrders(driver.token(), new UpdateData.CallBackOrdersHistory() {
            @Override
            public void complete(Response<OrdersHistory> response, Retrofit retrofit) {
                history[0] = response.body().getData();
            }

            @Override
            public void error(Throwable t) {
                // A failed request surfaces as an AssertionError thrown from the callback.
                throw new AssertionError(t);
            }
        });
        SlipsKit.waitFor(() -> history[0] != null);
        // The URL is decoded so its colour parameters can be matched as plain text. Only the first
        // history entry is read, and the single ride makes sure there is one.
        String url = URLDecoder.decode(SystemUtils.getHistoryMapImage(history[0].get(0)), StandardCharsets.UTF_8);
        assertTrue(url, url.contains("color:0x43a047ff"));
        assertTrue(url, url.contains("color:0x1e88e5ff"));
    }

    /** Slip 6: a recycled holder that showed a comment-only row shows the addresses of a full row. */
    @Test
    public void recycledTransactionRowShowsAddressesAgain() {
        SlipsKit driver = SlipsKit.register();
        driver.ride(120);
        signIn(driver);
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        RecyclerView list = balance.findViewById(R.id.listView);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Three is the row count the test expects after one ride.
        SlipsKit.waitFor(() -> adapter.getItemCount() == 3);
        int commentOnly = -1;
        int full = -1;
        // Each position is bound into a fresh holder. Rows whose layout has no
        // layout_address_start are skipped; a GONE address marks the comment-only row, and any
        // other visibility marks the full row.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            View address = holder.itemView.findViewById(R.id.layout_address_start);
            if (address != null) {
                if (address.getVisibility() == View.GONE) {
                    commentOnly = position;
                } else {
                    full = position;
                }
            }
        }
        assertTrue(commentOnly >= 0 && full >= 0);

        // One holder is bound first to the comment-only row and then to the full row, which is how
        // RecyclerView reuses a holder. Both address blocks must become visible again.
        RecyclerView.ViewHolder recycled = adapter.onCreateViewHolder(list, adapter.getItemViewType(commentOnly));
        adapter.onBindViewHolder(recycled, commentOnly);
        adapter.onBindViewHolder(recycled, full);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.layout_address_start).getVisibility());
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.layout_address_finish).getVisibility());
    }

    /** Slip 8: an order the server sends without a multiplier shows its price alone. */
    @Test
    public void orderWithoutMultiplierShowsThePriceAlone() {
        SlipsKit driver = SlipsKit.register();
        JsonObject json = driver.order("");
        // Without the key, Gson leaves the Order's multiplier field at its default value.
        json.remove("priceMultiplier");
        Order order = new Gson().fromJson(json, Order.class);
        order.saveOrder(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();

        OrderEntity stored = Realm.getDefaultInstance().where(OrderEntity.class).equalTo("id", order.getId()).findFirst();
        // The price is truncated to an int before formatting; an estimate of 87.6 is expected as "
        // ~ 87₴". isShowMultiplier returns a View visibility constant.
        assertEquals(" ~ " + (int) order.getEstimatedPrice() + "₴", stored.formattedPrice());
        assertEquals(View.GONE, stored.isShowMultiplier());
    }

    /** Slip 9: a profile update with a photo reaches the backend as a multipart form. */
    @Test
    public void profileUpdateWithPhotoReachesTheBackend() {
        SlipsKit driver = SlipsKit.register();
        // A newly registered profile has an empty photo string, so a non-empty one afterwards
        // comes from this update.
        assertEquals("", driver.profile.get("photo").getAsString());
        HashMap<String, String> fields = new HashMap<>();
        fields.put("name", "Petro");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0};
        RequestBody photo = RequestBody.create(MediaType.parse("image/*"), png);
        Response<Register>[] answer = new Response[1];
        UpdateData.getInstance().UpdateProfile(driver.token(), new UpdateData.CallBackR() {
            @Override
            public void complete(Response<Register> response, Retrofit retrofit) {
                answer[0] = response;
            }

            @Override
            public void error(Throwable t) {
                throw new AssertionError(t);
            }
        }, fields, photo);
        SlipsKit.waitFor(() -> answer[0] != null);
        assertFalse(answer[0].body().getError());

        // The profile is read back from the server, which shows the multipart form was stored and
        // not only acknowledged.
        JsonObject profile = SlipsKit.call("api/driver/me", driver.token()).getAsJsonObject("profile");
        assertEquals("Petro", profile.get("name").getAsString());
        assertNotNull(profile.get("photo"));
        assertFalse(profile.get("photo").getAsString().isEmpty());
    }
}
