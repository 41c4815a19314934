// Stand-in for B4J jFX's FxBA: the BA of a JavaFX program's module.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

public class FxBA extends BA {
    public FxBA(String packageName, String className, Object parent) {
    }
}
