// Robolectric shadow: stands in for the native (gomobile) half of the first-commit
// centrifuge.PrivateRequest. Its native methods hand on to the Go side of the centrifuge
// stand-in (centrifuge.GoRuntime).
package stubs.shadows.centrifuge;

import centrifuge.GoRuntime;
import centrifuge.PrivateRequest;
import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = PrivateRequest.class, isInAndroidSdk = false)
public class ShadowPrivateRequest {

    @RealObject
    private PrivateRequest real;

    @Implementation
    protected static Seq.Ref __New() {
        return GoRuntime.newStruct();
    }

    @Implementation
    protected String getClientID() {
        return (String) GoRuntime.get(real, "ClientID");
    }

    @Implementation
    protected void setClientID(String clientID) {
        GoRuntime.set(real, "ClientID", clientID);
    }

    @Implementation
    protected String getChannel() {
        return (String) GoRuntime.get(real, "Channel");
    }

    @Implementation
    protected void setChannel(String channel) {
        GoRuntime.set(real, "Channel", channel);
    }
}
