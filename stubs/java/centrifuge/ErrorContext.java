// Stand-in for the gomobile centrifuge library (the Go client and its native part can't be had
// here); it talks to the in-process socket-server stand-in (socket.SocketServer).
package centrifuge;

public final class ErrorContext {
    private final String error;

    ErrorContext(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
