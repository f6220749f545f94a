/*
 * Callback that maps a Client and a PrivateRequest to a PrivateSign and may throw.
 */
package centrifuge;

public abstract interface PrivateSubHandler {
    PrivateSign onPrivateSub(Client client, PrivateRequest request) throws Exception;
}
