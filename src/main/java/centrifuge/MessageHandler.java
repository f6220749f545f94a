/*
 * Callback interface taking a Sub and a Message.
 */
package centrifuge;

public abstract interface MessageHandler {
    void onMessage(Sub sub, Message message);
}
