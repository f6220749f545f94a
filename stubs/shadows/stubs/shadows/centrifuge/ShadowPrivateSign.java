// Robolectric shadow: stands in for the native (gomobile) half of the first-commit
// centrifuge.PrivateSign. Its native methods hand on to the Go side of the centrifuge
// stand-in (centrifuge.GoRuntime).
package stubs.shadows.centrifuge;

import centrifuge.GoRuntime;
import centrifuge.PrivateSign;
import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = PrivateSign.class, isInAndroidSdk = false)
public class ShadowPrivateSign {

    @RealObject
    private PrivateSign real;

    @Implementation
    protected static Seq.Ref __New() {
        return GoRuntime.newStruct();
    }

    @Implementation
    protected String getSign() {
        return (String) GoRuntime.get(real, "Sign");
    }

    @Implementation
    protected void setSign(String sign) {
        GoRuntime.set(real, "Sign", sign);
    }

    @Implementation
    protected String getInfo() {
        return (String) GoRuntime.get(real, "Info");
    }

    @Implementation
    protected void setInfo(String info) {
        GoRuntime.set(real, "Info", info);
    }
}
