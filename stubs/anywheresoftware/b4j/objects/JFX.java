// Stand-in for B4J jFX's JFX object: nothing of it is called.
package anywheresoftware.b4j.objects;

public class JFX {
}
