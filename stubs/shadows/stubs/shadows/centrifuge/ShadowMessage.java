// Robolectric shadow: stands in for the native (gomobile) half of the first-commit
// centrifuge.Message. Its native methods hand on to the Go side of the centrifuge
// stand-in (centrifuge.GoRuntime).
package stubs.shadows.centrifuge;

import centrifuge.ClientInfo;
import centrifuge.GoRuntime;
import centrifuge.Message;
import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = Message.class, isInAndroidSdk = false)
public class ShadowMessage {

    @RealObject
    private Message real;

    @Implementation
    protected static Seq.Ref __New() {
        return GoRuntime.newStruct();
    }

    @Implementation
    protected String getUID() {
        return (String) GoRuntime.get(real, "UID");
    }

    @Implementation
    protected void setUID(String uid) {
        GoRuntime.set(real, "UID", uid);
    }

    @Implementation
    protected ClientInfo getInfo() {
        return (ClientInfo) GoRuntime.get(real, "Info");
    }

    @Implementation
    protected void setInfo(ClientInfo info) {
        GoRuntime.set(real, "Info", info);
    }

    @Implementation
    protected String getChannel() {
        return (String) GoRuntime.get(real, "Channel");
    }

    @Implementation
    protected void setChannel(String channel) {
        GoRuntime.set(real, "Channel", channel);
    }

    @Implementation
    protected String getData() {
        return (String) GoRuntime.get(real, "Data");
    }

    @Implementation
    protected void setData(String data) {
        GoRuntime.set(real, "Data", data);
    }

    @Implementation
    protected String getClient() {
        return (String) GoRuntime.get(real, "Client");
    }

    @Implementation
    protected void setClient(String client) {
        GoRuntime.set(real, "Client", client);
    }
}
