// The app's one event bus: a single otto Bus shared by every screen and presenter.
package com.sh.study.other.bus;

import com.squareup.otto.Bus;

/**
 * Otto checks that register, unregister and post run on the main thread.
 */
public class EventBus {
    private static final Bus bus = new Bus();

    public static Bus getInstance() {
        return bus;
    }
}
