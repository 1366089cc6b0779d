// Stand-in for the messaging platform's AepEngine: a plain in-process host, not a rebuilt platform.
// It is made for one application object. It calls the application's @AppInjectionPoint setters with
// itself and its AepMessageSender, creates the application's state once through the
// @AppStateFactoryAccessor factory, and runs every message on one engine thread, in order, through the
// @EventHandler method whose first parameter is of the message's type, with that one state object.
// The client stand-in finds it by its service name. Not rebuilt: replication to a backup, the
// transaction log, the message bus and the admin console.
package com.neeve.aep;

import com.neeve.aep.annotations.EventHandler;
import com.neeve.cli.annotations.Command;
import com.neeve.server.app.annotations.AppInjectionPoint;
import com.neeve.server.app.annotations.AppStateFactoryAccessor;
import com.neeve.sma.MessageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class AepEngine {
    public enum HAPolicy { StateReplication }

    private static final Map<String, AepEngine> _engines = new ConcurrentHashMap<String, AepEngine>();

    private final Object _application;
    private final AepMessageSender _messageSender = new AepMessageSender();
    private final Map<Class<?>, Method> _handlers = new HashMap<Class<?>, Method>();
    private final ExecutorService _engineThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "aep-engine");
        thread.setDaemon(true);
        return thread;
    });
    private Object _state;

    private AepEngine(Object application) throws Exception {
        _application = application;
        for (Method method : application.getClass().getMethods()) {
            if (method.isAnnotationPresent(AppInjectionPoint.class))
                method.invoke(application, method.getParameterTypes()[0].isInstance(this) ? this : _messageSender);
            else if (method.isAnnotationPresent(AppStateFactoryAccessor.class))
                _state = ((IAepApplicationStateFactory) method.invoke(application)).createState(null);
            else if (method.isAnnotationPresent(EventHandler.class))
                _handlers.put(method.getParameterTypes()[0], method);
        }
    }

    /** Makes the engine for the application and serves it under the service name. */
    public static AepEngine create(String serviceName, Object application) throws Exception {
        AepEngine engine = new AepEngine(application);
        _engines.put(serviceName, engine);
        return engine;
    }

    public static AepEngine get(String serviceName) {
        AepEngine engine = _engines.get(serviceName);
        if (engine == null) throw new IllegalStateException("no engine serves '" + serviceName + "'");
        return engine;
    }

    public AepMessageSender getMessageSender() { return _messageSender; }

    /** Queues the message for the engine thread and returns. */
    public void injectMessage(MessageView message) {
        _engineThread.execute(() -> dispatch(message));
    }

    /** Queues a request; the reply that its handler sends goes to replyTo. */
    public void request(MessageView request, Consumer<MessageView> replyTo) {
        _messageSender.expectReply(request, replyTo);
        injectMessage(request);
    }

    /** Returns once every message queued before the call has been handled. */
    public void drain() throws Exception {
        _engineThread.submit(() -> {}).get();
    }

    /** Runs the application's @Command method of that name on the caller's thread and returns its result. */
    public Object invokeCommand(String name) throws Exception {
        for (Method method : _application.getClass().getMethods()) {
            Command command = method.getAnnotation(Command.class);
            if (command != null && command.name().equals(name)) return method.invoke(_application);
        }
        throw new IllegalArgumentException("no command '" + name + "'");
    }

    private void dispatch(MessageView message) {
        try {
            Method handler = _handlers.get(message.getClass());
            if (handler == null) throw new IllegalArgumentException("no handler for " + message.getClass().getName());
            handler.invoke(_application, message, _state);
        } catch (Exception e) {
            (e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace();
        }
    }
}
