// Stand-in for the gomobile centrifuge library (the Go client and its native part can't be had
// here); it talks to the in-process socket-server stand-in (socket.SocketServer).
package centrifuge;

/**
 * Why the connection ended (or never started).
 */
public final class DisconnectContext {
    private final String reason;

    DisconnectContext(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
