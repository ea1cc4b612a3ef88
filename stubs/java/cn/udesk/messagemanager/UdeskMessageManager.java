// Stand-in for Udesk's message events: targets bind by method name; with no IM server no event fires.
package cn.udesk.messagemanager;

import java.util.HashMap;
import java.util.Map;

public class UdeskMessageManager {
    private static final UdeskMessageManager sInstance = new UdeskMessageManager();
    public final Event eventui_OnMessageReceived = new Event();
    public final Event eventui_OnNewMessage = new Event();

    public static UdeskMessageManager getInstance() {
        return sInstance;
    }

    /** The targets bound to one event, each with the name of the method to call. */
    public static class Event {
        private final Map<Object, String> targets = new HashMap<>();

        public void bind(Object target, String methodName) {
            targets.put(target, methodName);
        }

        public void unBind(Object target) {
            targets.remove(target);
        }
    }
}
