/*
 * Java proxy for a request pairing a client ID with a channel. Both values are stored natively
 * behind a Seq.Ref handle and reached through native getters and setters. It is the argument given
 * to PrivateSubHandler.onPrivateSub, which answers with a PrivateSign.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class PrivateRequest implements Seq.Proxy {
    /**
     * Native handle, set once by a constructor.
     */
    private final Seq.Ref ref;
    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    PrivateRequest(Seq.Ref ref) {
        this.ref = ref;
    }

    public PrivateRequest() {
        this.ref = __New();
    }

    static {
        Centrifuge.touch();
    }

    private static native Seq.Ref __New();

    public final native String getClientID();
    public final native void setClientID(String clientID);

    public final native String getChannel();
    public final native void setChannel(String channel);

    /**
     * Null-safe comparison of ClientID, then Channel; a difference in either gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PrivateRequest)) {
            return false;
        }
        PrivateRequest that = (PrivateRequest)o;
        Object this_ClientID = getClientID();
        Object that_ClientID = that.getClientID();
        if (this_ClientID == null) { if (that_ClientID != null) return false; } else if (!this_ClientID.equals(that_ClientID)) return false;
        Object this_Channel = getChannel();
        Object that_Channel = that.getChannel();
        if (this_Channel == null) { if (that_Channel != null) return false; } else if (!this_Channel.equals(that_Channel)) return false;
        return true;
    }

    /**
     * Uses the same two values as equals. With both fields null it gives 31 * 31 = 961.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getClientID(), getChannel()});
    }

    /**
     * For example, ClientID c and a null Channel give PrivateRequest{ClientID:c,Channel:null,}.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PrivateRequest").append("{");
        b.append("ClientID:").append(getClientID()).append(",");
        b.append("Channel:").append(getChannel()).append(",");
        return b.append("}").toString();
    }
}
