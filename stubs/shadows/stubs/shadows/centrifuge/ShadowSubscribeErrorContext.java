// Robolectric shadow: stands in for the native (gomobile) half of the first-commit
// centrifuge.SubscribeErrorContext. Its native methods hand on to the Go side of the centrifuge
// stand-in (centrifuge.GoRuntime).
package stubs.shadows.centrifuge;

import centrifuge.GoRuntime;
import centrifuge.SubscribeErrorContext;
import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = SubscribeErrorContext.class, isInAndroidSdk = false)
public class ShadowSubscribeErrorContext {

    @RealObject
    private SubscribeErrorContext real;

    @Implementation
    protected static Seq.Ref __New() {
        return GoRuntime.newStruct();
    }

    @Implementation
    protected String getError() {
        return (String) GoRuntime.get(real, "Error");
    }

    @Implementation
    protected void setError(String error) {
        GoRuntime.set(real, "Error", error);
    }
}
