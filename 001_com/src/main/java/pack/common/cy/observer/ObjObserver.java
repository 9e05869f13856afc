/*
 * One shared instance keeps the listener list. notifyObj walks it in registration order and calls
 * each listener before it returns.
 */
package pack.common.cy.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each event to every registered listener, on the thread that sends it.
 */
public class ObjObserver {

    public interface ObjListener {
        void onObserver(ObjType type, Object obj);
    }

    private static final ObjObserver instance = new ObjObserver();

    /**
     * Copy-on-write lets a listener register or unregister during notifyObj, while that dispatch
     * still uses the list as it was when it began.
     */
    private final List<ObjListener> listeners = new CopyOnWriteArrayList<>();

    public static ObjObserver getInstance() {
        return instance;
    }

    public void register(ObjListener listener) {
        // Keeps one entry per listener (by equals), so registering twice doesn't double the calls.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegister(ObjListener listener) {
        listeners.remove(listener);
    }

    public void notifyObj(ObjType type) {
        notifyObj(type, null);
    }

    public void notifyObj(ObjType type, Object obj) {
        for (ObjListener listener : listeners) {
            listener.onObserver(type, obj);
        }
    }
}
