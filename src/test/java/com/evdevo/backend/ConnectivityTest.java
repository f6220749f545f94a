package com.evdevo.backend;

import com.evdevo.model.ApiError;
import com.evdevo.model.OrderWithError;
import com.evdevo.utils.UpdateData;

import org.junit.Test;

import java.util.HashMap;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;

/**
 * With the server stopped, calls reach their error paths; the description of a connectivity
 * failure ends with "No internet connection", which OfflineRequestManager checks to keep what it
 * replays.
 */
public class ConnectivityTest extends BackendTestBase {

    @Test
    public void noAnswerReachesTheErrorPaths() {
        signedIn(newPhone(), 1);
        int port = server.port();
        server.stop();
        try {
            ApiError comment = await(done -> api().leaveComment(1, 4f, "Polite", done::accept));
            assertTrue(comment.getError());
            assertTrue(comment.getDescription(), comment.getDescription().endsWith("No internet connection"));
            ApiError route = await(done -> api().sendRoute("{}", 1, 4, done::accept));
            assertTrue(route.getDescription(), route.getDescription().endsWith("No internet connection"));

            // RideDataManager goes on offline when a ride step got no answer.
            Boolean failed = await(done -> api().driverCame(1, System.currentTimeMillis() / 1000, new UpdateData.OrderComplete() {
                @Override
                public void completeWithError(OrderWithError result) {
                    done.accept(false);
                }

                @Override
                public void failed() {
                    done.accept(true);
                }
            }));
            assertTrue(failed);

            HashMap<String, String> body = new HashMap<>();
            body.put("phoneNumber", newPhone());
            body.put("password", PASSWORD);
            assertTrue(awaitLR(cb -> api().Login(cb, body)) instanceof Throwable);
        } finally {
            server = BackendServer.start(port);
        }
    }
}
