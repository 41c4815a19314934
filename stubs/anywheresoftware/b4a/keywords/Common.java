// Stand-in for B4J jCore's Common: the keywords that the modules use.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final String CRLF = "\n";
    public static final DateTime DateTime = new DateTime();

    public static void LogImpl(String id, String message, int color) {
        System.out.println(message);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        NumberFormat f = NumberFormat.getInstance(Locale.ROOT);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
        return new String(data, start, length, charset);
    }

    public static Exception LastException(BA ba) {
        return ba.lastException;
    }

    public static Object Sender(BA ba) {
        return ba.sender;
    }

    /**
     * Copies the items into a new List that does not share later changes with the array, unlike
     * jCore, whose list wraps the array itself.
     */
    public static List ArrayToList(Object[] items) {
        List l = new List();
        l.addAll(Arrays.asList(items));
        return l;
    }
}
