// Stand-in for the gomobile centrifuge library (the Go client and its native part can't be had
// here); it talks to the in-process socket-server stand-in (socket.SocketServer).
package centrifuge;

/**
 * The client id the server gave the new connection.
 */
public final class ConnectContext {
    private final String clientID;

    ConnectContext(String clientID) {
        this.clientID = clientID;
    }

    public String getClientID() {
        return clientID;
    }
}
