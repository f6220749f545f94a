/*
 * Java proxy for a native object that takes subscription callbacks and is allocated by
 * __NewSubEventHandler. Each on method passes one handler object to the native side, for subscribe
 * success, subscribe error, unsubscribe, message, join and leave. The shown handler interfaces are
 * called with the Sub plus a context or a Message.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class SubEventHandler implements Seq.Proxy {
    private final Seq.Ref ref;
    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    public SubEventHandler() {
        this.ref = __NewSubEventHandler();
    }

    SubEventHandler(Seq.Ref ref) {
        this.ref = ref;
    }

    static {
        Centrifuge.touch();
    }

    private static native Seq.Ref __NewSubEventHandler();


    /**
     * Takes the handler that is called with a Sub and a SubscribeSuccessContext.
     */
    public native void onSubscribeSuccess(SubscribeSuccessHandler handler);
    public native void onSubscribeError(SubscribeErrorHandler handler);
    public native void onUnsubscribe(UnsubscribeHandler handler);
    public native void onMessage(MessageHandler handler);
    public native void onJoin(JoinHandler handler);
    public native void onLeave(LeaveHandler handler);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SubEventHandler)) {
            return false;
        }
        SubEventHandler that = (SubEventHandler)o;
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SubEventHandler").append("{");
        return b.append("}").toString();
    }
}
