/*
 * Callback taking a Sub and its SubscribeSuccessContext.
 */
package centrifuge;

public abstract interface SubscribeSuccessHandler {
    void onSubscribeSuccess(Sub sub, SubscribeSuccessContext context);
}
