// Stand-in for the gomobile centrifuge library (the Go client and its native part can't be had
// here); it talks to the in-process socket-server stand-in (socket.SocketServer).
package centrifuge;

/**
 * Holds the connection callbacks of one Client. Each on* method stores a handler, replacing the
 * previous one.
 */
public final class EventHandler {
    private volatile ConnectHandler connectHandler;
    private volatile DisconnectHandler disconnectHandler;
    private volatile ErrorHandler errorHandler;

    EventHandler() {
    }

    public void onConnect(ConnectHandler handler) {
        connectHandler = handler;
    }

    public void onDisconnect(DisconnectHandler handler) {
        disconnectHandler = handler;
    }

    public void onError(ErrorHandler handler) {
        errorHandler = handler;
    }

    ConnectHandler connectHandler() {
        return connectHandler;
    }

    DisconnectHandler disconnectHandler() {
        return disconnectHandler;
    }

    ErrorHandler errorHandler() {
        return errorHandler;
    }
}
