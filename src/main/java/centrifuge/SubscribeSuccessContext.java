/*
 * Java proxy for two flags, resubscribed and recovered, stored natively behind a Seq.Ref handle.
 * It is passed with the Sub to SubscribeSuccessHandler.onSubscribeSuccess. Both flags are
 * primitive booleans, so equals, hashCode and toString need no null handling.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class SubscribeSuccessContext implements Seq.Proxy {
    private final Seq.Ref ref;
    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    SubscribeSuccessContext(Seq.Ref ref) {
        this.ref = ref;
    }

    public SubscribeSuccessContext() {
        this.ref = __New();
    }

    static {
        Centrifuge.touch();
    }

    private static native Seq.Ref __New();

    public final native boolean getResubscribed();
    public final native void setResubscribed(boolean resubscribed);

    public final native boolean getRecovered();
    public final native void setRecovered(boolean recovered);

    /**
     * Compares Resubscribed, then Recovered, by value.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SubscribeSuccessContext)) {
            return false;
        }
        SubscribeSuccessContext that = (SubscribeSuccessContext)o;
        if (getResubscribed() != that.getResubscribed()) return false;
        if (getRecovered() != that.getRecovered()) return false;
        return true;
    }

    /**
     * The flags are boxed, so Boolean hashes apply: 1231 for true, 1237 for false. Both false
     * gives (31 + 1237) * 31 + 1237 = 40545.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getResubscribed(), getRecovered()});
    }

    /**
     * Flags print as true or false, for example
     * SubscribeSuccessContext{Resubscribed:false,Recovered:false,}.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SubscribeSuccessContext").append("{");
        b.append("Resubscribed:").append(getResubscribed()).append(",");
        b.append("Recovered:").append(getRecovered()).append(",");
        return b.append("}").toString();
    }
}
