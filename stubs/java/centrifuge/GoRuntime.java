// Stand-in for the gomobile centrifuge library (the Go client and its native part can't be had
// here); it talks to the in-process socket-server stand-in (socket.SocketServer).
package centrifuge;

import go.Seq;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The "Go side" of the generated binding classes (Message, Sub, SubEventHandler, the contexts...).
 * Their native methods reach it through the host: under Robolectric, the shadows in
 * stubs/shadows call these methods. Each binding object's Seq.Ref carries its Go-side object: a
 * Struct of named fields for the plain data types, a Client.Subscription for Sub, and a
 * SubHandlers for SubEventHandler.
 */
public final class GoRuntime {

    /**
     * Fields of a data type, by the name in its getter (getUID reads "UID").
     */
    static final class Struct {
        private final Map<String, Object> fields = new HashMap<>();

        synchronized Object get(String name) {
            return fields.get(name);
        }

        synchronized void set(String name, Object value) {
            fields.put(name, value);
        }
    }

    /**
     * Handlers registered on a SubEventHandler.
     */
    static final class SubHandlers {
        volatile SubscribeSuccessHandler subscribeSuccess;
        volatile SubscribeErrorHandler subscribeError;
        volatile UnsubscribeHandler unsubscribe;
        volatile MessageHandler message;
    }

    private static final Map<Class<?>, Field> refFields = new ConcurrentHashMap<>();

    private GoRuntime() {
    }

    // data types

    public static Seq.Ref newStruct() {
        return Seq.newRef(new Struct());
    }

    public static Object get(Seq.Proxy proxy, String field) {
        return goObject(proxy, Struct.class).get(field);
    }

    public static boolean getBoolean(Seq.Proxy proxy, String field) {
        return Boolean.TRUE.equals(get(proxy, field));
    }

    public static void set(Seq.Proxy proxy, String field, Object value) {
        goObject(proxy, Struct.class).set(field, value);
    }

    // SubEventHandler

    public static Seq.Ref newSubEventHandler() {
        return Seq.newRef(new SubHandlers());
    }

    public static void onSubscribeSuccess(SubEventHandler events, SubscribeSuccessHandler handler) {
        goObject(events, SubHandlers.class).subscribeSuccess = handler;
    }

    public static void onSubscribeError(SubEventHandler events, SubscribeErrorHandler handler) {
        goObject(events, SubHandlers.class).subscribeError = handler;
    }

    public static void onUnsubscribe(SubEventHandler events, UnsubscribeHandler handler) {
        goObject(events, SubHandlers.class).unsubscribe = handler;
    }

    public static void onMessage(SubEventHandler events, MessageHandler handler) {
        goObject(events, SubHandlers.class).message = handler;
    }

    // Sub

    public static String channel(Sub sub) {
        return goObject(sub, Client.Subscription.class).channel;
    }

    public static void publish(Sub sub, byte[] data) throws Exception {
        goObject(sub, Client.Subscription.class).publish(data);
    }

    public static void unsubscribe(Sub sub) throws Exception {
        goObject(sub, Client.Subscription.class).unsubscribe();
    }

    public static void subscribe(Sub sub) throws Exception {
        goObject(sub, Client.Subscription.class).subscribe();
    }

    static SubHandlers handlers(SubEventHandler events) {
        return events == null ? new SubHandlers() : goObject(events, SubHandlers.class);
    }

    /**
     * Reads the Seq.Ref the binding object was made with (its private "ref" field) and returns
     * the Go-side object it carries.
     */
    private static <T> T goObject(Seq.Proxy proxy, Class<T> type) {
        try {
            Field field = refFields.get(proxy.getClass());
            if (field == null) {
                field = proxy.getClass().getDeclaredField("ref");
                field.setAccessible(true);
                refFields.put(proxy.getClass(), field);
            }
            return type.cast(((Seq.Ref) field.get(proxy)).get());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("not a Go binding object: " + proxy.getClass(), e);
        }
    }
}
