// Stand-in for the gomobile centrifuge library (the Go client and its native part can't be had
// here); it talks to the in-process socket-server stand-in (socket.SocketServer).
package centrifuge;

import go.Seq;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import socket.SocketServer;

/**
 * A connection to the socket server. Subscriptions may be made before connect(); they are
 * (re)subscribed on every connect and kept across disconnects. All handlers run one after another
 * on this client's own thread, never on the caller's, as they would from a socket reader.
 */
public final class Client {

    /**
     * The Go side of one Sub.
     */
    final class Subscription {
        final String channel;
        final GoRuntime.SubHandlers handlers;
        Sub sub;
        boolean wanted = true;
        boolean active;
        boolean subscribedBefore;

        Subscription(String channel, GoRuntime.SubHandlers handlers) {
            this.channel = channel;
            this.handlers = handlers;
        }

        void publish(byte[] data) throws Exception {
            SocketServer.Connection current;
            synchronized (Client.this) {
                if (connection == null) {
                    throw new Exception("client not connected");
                }
                if (!active) {
                    throw new Exception("not subscribed to " + channel);
                }
                current = connection;
            }
            current.publish(channel, new String(data, StandardCharsets.UTF_8));
        }

        void unsubscribe() {
            synchronized (Client.this) {
                wanted = false;
                if (!active) {
                    return;
                }
                active = false;
                connection.unsubscribe(channel);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    UnsubscribeHandler handler = handlers.unsubscribe;
                    if (handler != null) {
                        handler.onUnsubscribe(sub, new UnsubscribeContext(GoRuntime.newStruct()));
                    }
                }
            });
        }

        void subscribe() {
            synchronized (Client.this) {
                wanted = true;
                if (connection != null && !active) {
                    activate(this);
                }
            }
        }
    }

    private final String url;
    private final Credentials credentials;
    private final EventHandler events;
    private final ExecutorService loop = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "centrifuge-client");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    private SocketServer.Connection connection;

    private final SocketServer.Listener listener = new SocketServer.Listener() {
        @Override
        public void onPublication(final SocketServer.Publication publication) {
            post(new Runnable() {
                @Override
                public void run() {
                    deliver(publication);
                }
            });
        }
    };

    Client(String url, Credentials credentials, EventHandler events, Config config) {
        this.url = url;
        this.credentials = credentials;
        this.events = events;
    }

    /**
     * Connects and subscribes every wanted subscription. A refused connection (wrong url, bad
     * credentials) is reported to the error and disconnect handlers, not thrown.
     */
    public void connect() throws Exception {
        synchronized (this) {
            if (connection != null) {
                return;
            }
            try {
                connection = SocketServer.get().connect(url, credentials.user, credentials.exp,
                        credentials.info, credentials.sign, listener);
            } catch (IOException e) {
                final String reason = e.getMessage();
                post(new Runnable() {
                    @Override
                    public void run() {
                        ErrorHandler errorHandler = events.errorHandler();
                        if (errorHandler != null) {
                            errorHandler.onError(Client.this, new ErrorContext(reason));
                        }
                        DisconnectHandler disconnectHandler = events.disconnectHandler();
                        if (disconnectHandler != null) {
                            disconnectHandler.onDisconnect(Client.this, new DisconnectContext(reason));
                        }
                    }
                });
                return;
            }
            final String clientId = connection.getClientId();
            post(new Runnable() {
                @Override
                public void run() {
                    ConnectHandler handler = events.connectHandler();
                    if (handler != null) {
                        handler.onConnect(Client.this, new ConnectContext(clientId));
                    }
                }
            });
            for (Subscription subscription : subscriptions.values()) {
                if (subscription.wanted) {
                    activate(subscription);
                }
            }
        }
    }

    /**
     * Closes the connection, if any, and reports it to the disconnect handler.
     */
    public void disconnect() throws Exception {
        synchronized (this) {
            if (connection == null) {
                return;
            }
            connection.close();
            connection = null;
            for (Subscription subscription : subscriptions.values()) {
                subscription.active = false;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                DisconnectHandler handler = events.disconnectHandler();
                if (handler != null) {
                    handler.onDisconnect(Client.this, new DisconnectContext("clean disconnect"));
                }
            }
        });
    }

    /**
     * Creates the subscription to channel; it becomes active now if connected, else on connect.
     * One channel can be subscribed only once per client.
     */
    public Sub subscribe(String channel, SubEventHandler events) throws Exception {
        if (channel == null || channel.isEmpty()) {
            throw new Exception("empty channel");
        }
        synchronized (this) {
            if (subscriptions.containsKey(channel)) {
                throw new Exception("already subscribed to " + channel);
            }
            Subscription subscription = new Subscription(channel, GoRuntime.handlers(events));
            subscription.sub = new Sub(Seq.newRef(subscription));
            subscriptions.put(channel, subscription);
            if (connection != null) {
                activate(subscription);
            }
            return subscription.sub;
        }
    }

    // Called holding this client's lock.
    private void activate(final Subscription subscription) {
        try {
            connection.subscribe(subscription.channel);
        } catch (IOException e) {
            final SubscribeErrorContext context = new SubscribeErrorContext(GoRuntime.newStruct());
            GoRuntime.set(context, "Error", e.getMessage());
            post(new Runnable() {
                @Override
                public void run() {
                    SubscribeErrorHandler handler = subscription.handlers.subscribeError;
                    if (handler != null) {
                        handler.onSubscribeError(subscription.sub, context);
                    }
                }
            });
            return;
        }
        final SubscribeSuccessContext context = new SubscribeSuccessContext(GoRuntime.newStruct());
        GoRuntime.set(context, "Resubscribed", subscription.subscribedBefore);
        // Recovered is always false in this stub, which never recovers missed publications; the
        // centrifuge client sets it to true when a resubscribe recovered them.
        GoRuntime.set(context, "Recovered", false);
        subscription.active = true;
        subscription.subscribedBefore = true;
        post(new Runnable() {
            @Override
            public void run() {
                SubscribeSuccessHandler handler = subscription.handlers.subscribeSuccess;
                if (handler != null) {
                    handler.onSubscribeSuccess(subscription.sub, context);
                }
            }
        });
    }

    // Runs on this client's thread.
    private void deliver(SocketServer.Publication publication) {
        Subscription subscription;
        synchronized (this) {
            subscription = subscriptions.get(publication.channel);
            if (subscription == null || !subscription.active) {
                return;
            }
        }
        MessageHandler handler = subscription.handlers.message;
        if (handler == null) {
            return;
        }
        Message message = new Message(GoRuntime.newStruct());
        GoRuntime.set(message, "UID", publication.uid);
        GoRuntime.set(message, "Channel", publication.channel);
        GoRuntime.set(message, "Data", publication.data);
        GoRuntime.set(message, "Client", publication.client);
        if (!publication.client.isEmpty()) {
            GoRuntime.set(message, "Info", new ClientInfo(publication.user, publication.client));
        }
        handler.onMessage(subscription.sub, message);
    }

    private void post(Runnable runnable) {
        loop.execute(runnable);
    }
}
