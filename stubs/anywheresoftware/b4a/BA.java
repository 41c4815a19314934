// Stand-in for B4J jCore's BA: finds a module's subs and raises events by calling them.
package anywheresoftware.b4a;

import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
    private final HashMap<String, Method> subs = new HashMap<>();
    public Object sender;
    public Exception lastException;

    public void loadHtSubs(Class<?> module) {
        for (Method m : module.getDeclaredMethods())
            subs.put(m.getName(), m);
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        Method m = subs.get("_" + event.toLowerCase());
        if (m == null)
            return null;
        this.sender = sender;
        try {
            return m.invoke(null, params);
        } catch (Exception e) {
            throw new RuntimeException(e.getCause());
        }
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }
}
