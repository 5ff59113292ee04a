package com.dallevio.util;

import com.squareup.otto.Bus;

/**
 * Every caller registers, unregisters and posts on the single static Bus instance.
 */
public class BusUtil {

    private static final Bus bus = new Bus();

    public static void register(Object object) {
        bus.register(object);
    }

    public static void unregister(Object object) {
        bus.unregister(object);
    }

    public static void post(Object event) {
        bus.post(event);
    }
}
