/*
 * Callback that returns Credentials for a Client and may throw.
 */
package centrifuge;

public abstract interface RefreshHandler {
    Credentials onRefresh(Client client) throws Exception;
}
