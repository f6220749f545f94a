// Stand-in for the gomobile centrifuge library (the Go client and its native part can't be had
// here); it talks to the in-process socket-server stand-in (socket.SocketServer).
package centrifuge;

/**
 * Type of SubEventHandler.onJoin; the app registers none and the stand-in sends no join events.
 */
public interface JoinHandler {
    void onJoin(Sub sub, ClientInfo info);
}
