// Stand-in for the gomobile centrifuge library (the Go client and its native part can't be had
// here); it talks to the in-process socket-server stand-in (socket.SocketServer).
package centrifuge;

/**
 * What a client connects with: user, expiry timestamp and info, signed by the server's secret.
 */
public final class Credentials {
    final String user;
    final String exp;
    final String info;
    final String sign;

    Credentials(String user, String exp, String info, String sign) {
        this.user = user;
        this.exp = exp;
        this.info = info;
        this.sign = sign;
    }
}
