/*
 * Drives one order through its ride stages. It reads the stored OrderEntity status from Realm to
 * pick the next step, reports that step to the server through UpdateData, mirrors the result into
 * Realm via OrderManager, and then notifies the RideDataManagerInterface listener. Construction
 * fetches the order at once, so a discarded or finished order is reported immediately.
 * updateOrderStatus advances from the current stored status, while updateOrderStatusOffline
 * resends the step that matches a status already recorded locally. When the network fails, a step
 * is still applied locally with the trailing boolean true, and the listener is told as if it
 * succeeded.
 */
package com.evdevo.ride.data;

import com.evdevo.counter.Utils;
import com.evdevo.managers.OrderManager;
import com.evdevo.model.ApiError;
import com.evdevo.model.LogRouteModel;
import com.evdevo.model.Order;
import com.evdevo.model.OrderEntity;
import com.evdevo.model.OrderInfo;
import com.evdevo.model.OrderWithError;
import com.evdevo.model.Trip;
import com.evdevo.ride.interfaces.RideDataManagerInterface;
import com.evdevo.utils.Loger;
import com.evdevo.utils.UpdateData;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

public class RideDataManager {

  private final int orderId;

  private final RideDataManagerInterface rideDataManagerInterface;

  public RideDataManager(RideDataManagerInterface rideDataManagerInterface, int orderId) {
    this.rideDataManagerInterface = rideDataManagerInterface;
    this.orderId = orderId;

    // Creating an instance always issues a network request.
    updateOrder();
  }

  public void updateOrder() {
    UpdateData.getInstance().getOrder(orderId, new UpdateData.CallBackOrder() {
      @Override public void loaded(boolean error, Order order) {
        // A failed fetch is treated as a cancellation. A fetched DISCARD status goes to
        // orderCanceledByUser, SUCCESS goes to orderCanceled, and any other status is ignored. An
        // exception, such as from a null order, is swallowed silently.
        if (error) {
          rideDataManagerInterface.orderCanceled();
        } else {
          try {
            if (order.getStatus() == OrderManager.Status.DISCARD.ordinal()) {
              rideDataManagerInterface.orderCanceledByUser();
              return;
            }

            if (order.getStatus() == OrderManager.Status.SUCCESS.ordinal()) {
              rideDataManagerInterface.orderCanceled();
            }
          } catch (Exception e) {
          }
        }
      }
    });
  }

  public void cancelOrder(String comment) {
    UpdateData.getInstance().updateStatus(comment, orderId, new UpdateData.OrderCallBackComplete() {
      @Override public void completeWithError(OrderWithError error) {
        // Only a cancel the server accepted marks the order DISCARD locally and closes the ride.
        if (!error.isError()) {
          OrderManager.updateOrderEntity(Realm.getDefaultInstance(), orderId, OrderManager.Status.DISCARD, false);
          rideDataManagerInterface.orderCanceled();
        }
      }
    });
  }

  /**
   * Picks the next step from the stored status: SUBMITTED runs driverCame, DRIVER_CAME runs
   * startTrip, and IN_PROCESS runs endTrip. Any other status does nothing. The entity must exist,
   * because Realm's findFirst returns null when nothing matches and getStatus would then throw.
   */
  public void updateOrderStatus(Trip trip, boolean sendToServer) {
    Realm realm = Realm.getDefaultInstance();
    OrderEntity orderEntity = realm.where(OrderEntity.class).equalTo("id", orderId).findFirst();

    if (orderEntity.getStatus() == OrderManager.Status.SUBMITTED.ordinal()) {
      driverCame(sendToServer);

    } else if (orderEntity.getStatus() == OrderManager.Status.DRIVER_CAME.ordinal()) {
      startTrip(sendToServer);

    } else if (orderEntity.getStatus() == OrderManager.Status.IN_PROCESS.ordinal()) {
      endTrip(trip, sendToServer);
    }
  }

  /**
   * Maps one step later than updateOrderStatus, because a local-only update has already moved the
   * status. For example, an arrival recorded offline leaves DRIVER_CAME, so this resends
   * driverCame. IN_PROCESS resends startTrip, and SUCCESS resends endTrip.
   */
  public void updateOrderStatusOffline(Trip trip, boolean sendToServer) {
      Realm realm = Realm.getDefaultInstance();
      OrderEntity orderEntity = realm.where(OrderEntity.class).equalTo("id", orderId).findFirst();

      if (orderEntity.getStatus() == OrderManager.Status.DRIVER_CAME.ordinal()) {
          driverCame(sendToServer);
      } else if (orderEntity.getStatus() == OrderManager.Status.IN_PROCESS.ordinal()) {
          startTrip(sendToServer);
      } else if (orderEntity.getStatus() == OrderManager.Status.SUCCESS.ordinal()) {
          endTrip(trip, sendToServer);
      }
  }

  private void driverCame(boolean sendToServer) {
    // Without sending, only the local status is written, flagged true, and the listener is
    // notified.
    if (!sendToServer) {
      OrderManager.updateOrderEntity(Realm.getDefaultInstance(), orderId, OrderManager.Status.DRIVER_CAME, true);
      rideDataManagerInterface.driverCame();
      return;
    }

    // The server receives the current time in whole seconds.
    UpdateData.getInstance().driverCame(orderId, getTimeStamp(System.currentTimeMillis()), new UpdateData.OrderComplete() {
      @Override public void completeWithError(OrderWithError error) {
        if (!error.isError()) {

          ortcMessage(OrderManager.Status.DRIVER_CAME);
          OrderManager.updateOrderEntity(Realm.getDefaultInstance(), orderId, OrderManager.Status.DRIVER_CAME, false);
          rideDataManagerInterface.driverCame();
        }

        // This is checked even when the call reported an error, because the returned order can
        // show the ride was discarded. A null order throws here, and the exception is caught and
        // printed.
        try {
          if (error.getOrder().getStatus() == OrderManager.Status.DISCARD.ordinal()) {
            rideDataManagerInterface.orderCanceledByUser();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }


      // On a network failure, the arrival is kept locally as pending and the listener proceeds as
      // if it succeeded.
      @Override
      public void failed() {
        OrderManager.updateOrderEntity(Realm.getDefaultInstance(), orderId, OrderManager.Status.DRIVER_CAME, true);
        rideDataManagerInterface.driverCame();
      }
    });
  }

  private void startTrip(boolean sendToServer) {
    if (!sendToServer) {
      OrderManager.updateOrderEntity(Realm.getDefaultInstance(), orderId, OrderManager.Status.IN_PROCESS, true);
      rideDataManagerInterface.tripStarted();
      return;
    }

    UpdateData.getInstance().startTrip(orderId, getTimeStamp(System.currentTimeMillis()), new UpdateData.OrderComplete() {
      @Override public void completeWithError(OrderWithError error) {
        if (!error.isError()) {
          ortcMessage(OrderManager.Status.IN_PROCESS);
          OrderManager.updateOrderEntity(Realm.getDefaultInstance(), orderId, OrderManager.Status.IN_PROCESS, false);
          rideDataManagerInterface.tripStarted();
        }

        try {
          if (error.getOrder().getStatus() == OrderManager.Status.DISCARD.ordinal()) {
            rideDataManagerInterface.orderCanceledByUser();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void failed() {
        // This mirrors driverCame's failure path: the trip start is stored as pending, and the UI
        // still moves on.
        OrderManager.updateOrderEntity(Realm.getDefaultInstance(), orderId, OrderManager.Status.IN_PROCESS, true);
        rideDataManagerInterface.tripStarted();
      }
    });
  }

  private void endTrip(final Trip tripModel, boolean sendToServer) {
    Realm realm = Realm.getDefaultInstance();
    final OrderEntity orderEntity = realm.where(OrderEntity.class).equalTo("id", orderId).findFirst();
    final Trip finalTrip;

    // A given trip is saved with SUCCESS first, and the status sent with the route is read after
    // this update.
    if (tripModel != null) {
      OrderManager.updateOrderEntity(Realm.getDefaultInstance(), orderId, tripModel, OrderManager.Status.SUCCESS, true);
    }
    int status = orderEntity.getStatus();
    final String route = Utils.getJsonLogs();


    // The route is sent on every call, even when sendToServer is false, because this happens
    // before the early return. On failure it is stored as a LogRouteModel for
    // OfflineRequestManager to retry. The status is read again inside the callback, so it can
    // differ from the value sent.
    UpdateData.getInstance().sendRoute(route, orderId, status, new UpdateData.CallBackComplete() {
      @Override
      public void completeWithError(ApiError error) {
        if (error.getError()) {
          Loger.Log("Failed to send route. Save it");

          LogRouteModel logRouteModel = new LogRouteModel(route, orderId, orderEntity.getStatus());
          logRouteModel.save();
        }
      }
    });


    if (!sendToServer) {
      rideDataManagerInterface.tripEnd();
      return;
    }

    // The trip is chosen in this order: the given trip, then the trip stored in OrderInfo for this
    // order, then a new empty Trip.
    if (tripModel == null) {
      OrderInfo orderInfo = realm.where(OrderInfo.class).equalTo("orderId", orderId).findFirst();
      Trip storedTrip = orderInfo != null ? orderInfo.getTrip() : null;
      finalTrip = storedTrip != null ? storedTrip : new Trip();
    } else {
      finalTrip = tripModel;
    }

    // The finish address, coordinates and price multiplier come from the stored entity, not from
    // the trip.
    UpdateData.getInstance().endOrder(
        orderId,
        orderEntity.getAddressFinish(),
        orderEntity.getLatitudeFinish(),
        orderEntity.getLongitudeFinish(),
        finalTrip,
        orderEntity.getPriceMultiplier(),
        getTimeStamp(System.currentTimeMillis()),
        new UpdateData.OrderComplete() {
          @Override public void completeWithError(OrderWithError error) {
            if (!error.isError()) {
              ortcMessage(OrderManager.Status.SUCCESS);
              OrderManager.updateOrderEntity(Realm.getDefaultInstance(), orderId, OrderManager.Status.SUCCESS, false);
              rideDataManagerInterface.tripEnd();
            }

            try {
              if (error.getOrder().getStatus() == OrderManager.Status.DISCARD.ordinal()) {
                rideDataManagerInterface.orderCanceledByUser();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          @Override
          public void failed() {
            // On a network failure, the chosen trip is stored with SUCCESS as pending, so a later
            // offline resend finds it through OrderInfo.
            OrderManager.updateOrderEntity(Realm.getDefaultInstance(), orderId, finalTrip, OrderManager.Status.SUCCESS, true);
            rideDataManagerInterface.tripEnd();
          }
        });
  }

  private void ortcMessage(OrderManager.Status status) {

  }

  /**
   * Converts milliseconds to seconds with truncation; for example, 1500 ms gives 1.
   */
  private long getTimeStamp(long time) {
    return TimeUnit.MILLISECONDS.toSeconds(time);
  }
}
