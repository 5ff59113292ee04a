package com.dallevio.util;

import com.squareup.a.b_2;
import com.squareup.a.e;
import com.squareup.a.f;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Every caller registers, unregisters and posts on the single static b_2 instance.
 */
public class BusUtil {

    private static final b_2 bus = new b_2();

    public static void register(Object object) {
        b_2 bus = BusUtil.bus;
        if (object == null) {
            throw new NullPointerException("Object to register must not be null.");
        }
        bus.c.a(bus);

        // Register the producers and feed the handlers already waiting for their types
        Map producers = bus.d.a(object);
        for (Class type : (Set<Class>) producers.keySet()) {
            f producer = (f) producers.get(type);
            // Only one producer per event type is allowed. A second one throws, naming the classes
            // of both owners.
            f previousProducer = bus.b.putIfAbsent(type, producer);
            if (previousProducer != null) {
                throw new IllegalArgumentException("Producer method for type " + type + " found on type "
                        + String.valueOf(producer.a.getClass()) + ", but already registered by type "
                        + String.valueOf(previousProducer.a.getClass()) + ".");
            }
            Set<e> handlers = bus.a.get(type);
            if (handlers != null && !handlers.isEmpty()) {
                for (e handler : handlers) {
                    b_2.a(handler, producer);
                }
            }
        }

        // Register the handlers
        Map handlersByType = bus.d.b(object);
        for (Class type : (Set<Class>) handlersByType.keySet()) {
            Set handlers = bus.a.get(type);
            if (handlers == null) {
                // If another thread put a set in first, putIfAbsent returns that set and it is
                // used, so no handler is lost.
                Set<e> newHandlers = new CopyOnWriteArraySet<>();
                handlers = bus.a.putIfAbsent(type, newHandlers);
                if (handlers == null) {
                    handlers = newHandlers;
                }
            }
            // addAll returns false only when every handler is already present, so registering the
            // same object twice throws.
            if (!handlers.addAll((Set) handlersByType.get(type))) {
                throw new IllegalArgumentException("Object already registered.");
            }
        }

        // Deliver the events of existing producers to the new handlers
        for (Map.Entry entry : (Set<Map.Entry>) handlersByType.entrySet()) {
            Class type = (Class) entry.getKey();
            f producer = bus.b.get(type);
            if (producer != null && producer.b) {
                for (e handler : (Set<e>) entry.getValue()) {
                    // Checked again before each handler because unregister clears this flag on the
                    // producer it removes.
                    if (!producer.b) {
                        break;
                    }
                    // Handlers whose flag was cleared by unregister are skipped.
                    if (handler.c) {
                        b_2.a(handler, producer);
                    }
                }
            }
        }
    }

    public static void unregister(Object object) {
        b_2 bus = BusUtil.bus;
        if (object == null) {
            throw new NullPointerException("Object to unregister must not be null.");
        }
        bus.c.a(bus);

        for (Map.Entry entry : bus.d.a(object).entrySet()) {
            Class type = (Class) entry.getKey();
            f registeredProducer = bus.b.get(type);
            f producer = (f) entry.getValue();
            // Each producer of the object must equal the one registered for its type. Otherwise
            // the object is treated as not registered.
            if (producer == null || !producer.equals(registeredProducer)) {
                throw new IllegalArgumentException("Missing event producer for an annotated method. Is "
                        + String.valueOf(object.getClass()) + " registered?");
            }
            bus.b.remove(type).b = false;
        }

        for (Map.Entry entry : bus.d.b(object).entrySet()) {
            Set<e> registeredHandlers = bus.a((Class) entry.getKey());
            Collection handlers = (Collection) entry.getValue();
            if (registeredHandlers == null || !registeredHandlers.containsAll(handlers)) {
                throw new IllegalArgumentException("Missing event handler for an annotated method. Is "
                        + String.valueOf(object.getClass()) + " registered?");
            }
            // Flags are cleared before removal, so a delivery that still holds these handlers
            // skips them.
            for (e handler : registeredHandlers) {
                if (handlers.contains(handler)) {
                    handler.c = false;
                }
            }
            registeredHandlers.removeAll(handlers);
        }
    }

    public static void post(Object event) {
        bus.a(event);
    }
}
