// Stand-in for the gomobile centrifuge library (the Go client and its native part can't be had
// here); it talks to the in-process socket-server stand-in (socket.SocketServer).
package centrifuge;

/**
 * Entry points of the library. touch() only makes sure this class is loaded: the stand-in has no
 * native library to load.
 */
public abstract class Centrifuge {

    private Centrifuge() {
    }

    public static void touch() {
    }

    public static Credentials newCredentials(String user, String exp, String info, String sign) {
        return new Credentials(user, exp, info, sign);
    }

    public static EventHandler newEventHandler() {
        return new EventHandler();
    }

    public static SubEventHandler newSubEventHandler() {
        return new SubEventHandler();
    }

    public static Config defaultConfig() {
        return new Config();
    }

    public static Client new_(String url, Credentials credentials, EventHandler events, Config config) {
        return new Client(url, credentials, events, config);
    }
}
