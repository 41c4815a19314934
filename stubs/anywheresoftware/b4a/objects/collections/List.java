// Stand-in for B4J jCore's List.
package anywheresoftware.b4a.objects.collections;

public class List extends java.util.ArrayList<Object> {
}
