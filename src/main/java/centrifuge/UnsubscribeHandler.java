/*
 * Callback taking a Sub and its UnsubscribeContext.
 */
package centrifuge;

public abstract interface UnsubscribeHandler {
    void onUnsubscribe(Sub sub, UnsubscribeContext context);
}
