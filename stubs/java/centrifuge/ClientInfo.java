// Stand-in for the gomobile centrifuge library (the Go client and its native part can't be had
// here); it talks to the in-process socket-server stand-in (socket.SocketServer).
package centrifuge;

import java.util.Arrays;
import java.util.Objects;

/**
 * User and client id of the connection that published a message.
 */
public final class ClientInfo {
    private final String user;
    private final String client;

    ClientInfo(String user, String client) {
        this.user = user;
        this.client = client;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClientInfo)) {
            return false;
        }
        ClientInfo that = (ClientInfo) o;
        return Objects.equals(user, that.user) && Objects.equals(client, that.client);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {user, client});
    }

    @Override
    public String toString() {
        return "ClientInfo{User:" + user + ",Client:" + client + ",}";
    }
}
