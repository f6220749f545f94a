// Robolectric shadow: stands in for the native (gomobile) half of the first-commit
// centrifuge.UnsubscribeContext. Its native methods hand on to the Go side of the centrifuge
// stand-in (centrifuge.GoRuntime).
package stubs.shadows.centrifuge;

import centrifuge.GoRuntime;
import centrifuge.UnsubscribeContext;
import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UnsubscribeContext.class, isInAndroidSdk = false)
public class ShadowUnsubscribeContext {

    @Implementation
    protected static Seq.Ref __New() {
        return GoRuntime.newStruct();
    }
}
