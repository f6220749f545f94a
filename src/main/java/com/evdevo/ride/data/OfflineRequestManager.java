/*
 * Replays work that was saved locally while offline, in this order: stored invoice comments,
 * orders flagged isOffline in Realm, and stored route logs. Each pass hands its items to
 * UpdateData or RideDataManager and reacts only in callbacks, so uploadRequests returns before any
 * network result arrives. The Realm instance comes from the default configuration when the manager
 * is constructed, and resendOrder queries it.
 */
package com.evdevo.ride.data;

import android.util.Log;

import com.evdevo.model.ApiError;
import com.evdevo.model.InvoiceCommentModel;
import com.evdevo.model.LogRouteModel;
import com.evdevo.model.OrderEntity;
import com.evdevo.ride.interfaces.RideDataManagerInterface;
import com.evdevo.utils.Loger;
import com.evdevo.utils.UpdateData;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class OfflineRequestManager {

    private final Realm realm = Realm.getDefaultInstance();

    public void uploadRequests() {
        sendComments();
        resendOrder();
        sendLogRoutes();
    }

    private void sendComments() {
        List<InvoiceCommentModel> invoiceCommentModels = InvoiceCommentModel.getAll();
        Log.d("ManagerApiSync", "invoiceCommentModels size"+invoiceCommentModels.size());
        for (final InvoiceCommentModel invoiceCommentModel : invoiceCommentModels) {
            UpdateData.getInstance().leaveComment(invoiceCommentModel.getId(), invoiceCommentModel.getRating(), invoiceCommentModel.getComment(), new UpdateData.CallBackComplete() {
                @Override
                public void completeWithError(ApiError error) {
                    // A comment record is removed for every reported result except one whose
                    // description ends with "No internet connection". That record stays stored for
                    // the next upload.
                    if (!error.getDescription().endsWith("No internet connection")) {
                        invoiceCommentModel.remove();
                    }
                }
            });
        }
    }

    private void resendOrder() {
        RealmResults<OrderEntity> orderEntities = realm.where(OrderEntity.class).equalTo("isOffline", true).findAll();

        for (OrderEntity orderEntity : orderEntities) {
            // Each new RideDataManager also starts a getOrder fetch from its constructor. Because
            // the listener ignores every event, the visible effect is the status resend. Passing a
            // null trip makes endTrip use the trip stored in OrderInfo, or an empty Trip.
            new RideDataManager(rideDataManagerInterface, orderEntity.getId()).updateOrderStatusOffline(null, true);
        }

    }

    private void sendLogRoutes() {
        List<LogRouteModel> logRouteModels = LogRouteModel.getAll();

        for (LogRouteModel model : logRouteModels) {
            // The copy is built from the route, order id and status before the stored record is
            // removed below. If the callback reports an error, it saves this copy, so the route is
            // queued again for a later upload.
            final LogRouteModel modelCopy = new LogRouteModel(model.getRoute(), model.getOrderId(), model.getOrderStatus());
            UpdateData.getInstance().sendRoute(model.getRoute(), model.getOrderId(), model.getOrderStatus(), new UpdateData.CallBackComplete() {
                @Override
                public void completeWithError(ApiError error) {
                    if (!error.getError()) {
                        Loger.Log("Route has been send successfully");
                    } else {
                        modelCopy.save();
                        Loger.Log("Route has NOT been send successfully");
                    }
                }
            });
            // Runs as soon as the request is issued, without waiting for its result. Only the copy
            // can bring the route back.
            model.remove();
        }
    }


    /**
     * Handed to every RideDataManager built in resendOrder. All methods are empty, so status
     * events from resent orders have no effect here. A non-null instance is still needed because
     * RideDataManager calls the listener without a null check.
     */
    private final RideDataManagerInterface rideDataManagerInterface = new RideDataManagerInterface() {
        @Override
        public void driverCame() {

        }

        @Override
        public void tripStarted() {

        }

        @Override
        public void tripEnd() {

        }

        @Override
        public void orderCanceled() {

        }

        @Override
        public void orderCanceledByUser() {

        }
    };

}
