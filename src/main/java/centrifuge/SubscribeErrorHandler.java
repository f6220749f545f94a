/*
 * Callback taking a Sub and its SubscribeErrorContext.
 */
package centrifuge;

public abstract interface SubscribeErrorHandler {
    void onSubscribeError(Sub sub, SubscribeErrorContext context);
}
