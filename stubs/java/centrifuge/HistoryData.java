// Stand-in for the gomobile centrifuge library (the Go client and its native part can't be had
// here); it talks to the in-process socket-server stand-in (socket.SocketServer).
package centrifuge;

/**
 * Result type of Sub.history(); the app never asks for history.
 */
public final class HistoryData {
    HistoryData() {
    }
}
