/*
 * Java proxy for a message record whose fields live on the native side behind the Seq.Ref handle.
 * Every getter and setter is a native call, so no field is cached in Java. equals, hashCode and
 * toString each read the five fields UID, Info, Channel, Data and Client through those getters, so
 * their results follow the current native values.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class Message implements Seq.Proxy {
    /**
     * Handle to the native object, fixed at construction and used by every accessor.
     */
    private final Seq.Ref ref;
    /**
     * Passes the handle's number to Seq.incGoRef first, then returns that same number.
     */
    @Override
    public final int incRefnum() {
        int refnum = ref.refnum;
        Seq.incGoRef(refnum);
        return refnum;
    }

    Message(Seq.Ref ref) {
        this.ref = ref;
    }

    public Message() {
        this.ref = __New();
    }

    static {
        // Runs once at class load, before any native method of this class can be called.
        Centrifuge.touch();
    }

    private static native Seq.Ref __New();

    public final native String getUID();
    public final native void setUID(String uid);

    public final native ClientInfo getInfo();
    public final native void setInfo(ClientInfo info);

    public final native String getChannel();
    public final native void setChannel(String channel);

    public final native String getData();
    public final native void setData(String data);

    public final native String getClient();
    public final native void setClient(String client);

    /**
     * Compares the five fields in order with null-safe equality and stops with false at the first
     * mismatch. Two nulls count as equal, and each read is a native call on both objects.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Message)) {
            return false;
        }
        Message that = (Message)o;
        Object this_UID = getUID();
        Object that_UID = that.getUID();
        if (this_UID == null) { if (that_UID != null) return false; } else if (!this_UID.equals(that_UID)) return false;
        Object this_Info = getInfo();
        Object that_Info = that.getInfo();
        if (this_Info == null) { if (that_Info != null) return false; } else if (!this_Info.equals(that_Info)) return false;
        Object this_Channel = getChannel();
        Object that_Channel = that.getChannel();
        if (this_Channel == null) { if (that_Channel != null) return false; } else if (!this_Channel.equals(that_Channel)) return false;
        Object this_Data = getData();
        Object that_Data = that.getData();
        if (this_Data == null) { if (that_Data != null) return false; } else if (!this_Data.equals(that_Data)) return false;
        Object this_Client = getClient();
        Object that_Client = that.getClient();
        if (this_Client == null) { if (that_Client != null) return false; } else if (!this_Client.equals(that_Client)) return false;
        return true;
    }

    /**
     * Hashes the same five values in the same order as equals, so equal messages hash alike. With
     * every field null the result is 31^5 = 28629151.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getUID(), getInfo(), getChannel(), getData(), getClient()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Message").append("{");
        b.append("UID:").append(getUID()).append(",");
        b.append("Info:").append(getInfo()).append(",");
        b.append("Channel:").append(getChannel()).append(",");
        b.append("Data:").append(getData()).append(",");
        b.append("Client:").append(getClient()).append(",");
        return b.append("}").toString();
    }
}
