/*
 * Java proxy for one channel subscription held natively behind a Seq.Ref handle. Its operations
 * are native calls: subscribe and unsubscribe act on the subscription, publish sends bytes,
 * presence and history return PresenceData and HistoryData, and channel returns the channel name.
 * Every one of them except channel may throw a checked Exception.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class Sub implements Seq.Proxy {
    private final Seq.Ref ref;
    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    Sub(Seq.Ref ref) {
        this.ref = ref;
    }

    public Sub() {
        this.ref = __New();
    }

    static {
        Centrifuge.touch();
    }

    private static native Seq.Ref __New();


    public native String channel();
    public native void publish(byte[] data) throws Exception;
    public native PresenceData presence() throws Exception;
    public native HistoryData history() throws Exception;
    public native void unsubscribe() throws Exception;
    public native void subscribe() throws Exception;

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Sub)) {
            return false;
        }
        Sub that = (Sub)o;
        return true;
    }

    /**
     * No state is hashed, so the result is always 1, the hash of an empty array.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Sub").append("{");
        return b.append("}").toString();
    }
}
