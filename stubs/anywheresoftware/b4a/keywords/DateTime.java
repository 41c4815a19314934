// Stand-in for B4J jCore's DateTime: the time now, and its date and time as text.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

public class DateTime {
    public long getNow() {
        return System.currentTimeMillis();
    }

    public String Date(long ticks) {
        return new SimpleDateFormat("MM/dd/yyyy").format(ticks);
    }

    public String Time(long ticks) {
        return new SimpleDateFormat("HH:mm:ss").format(ticks);
    }
}
