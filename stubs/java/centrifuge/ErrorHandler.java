// Stand-in for the gomobile centrifuge library (the Go client and its native part can't be had
// here); it talks to the in-process socket-server stand-in (socket.SocketServer).
package centrifuge;

public interface ErrorHandler {
    void onError(Client client, ErrorContext context);
}
