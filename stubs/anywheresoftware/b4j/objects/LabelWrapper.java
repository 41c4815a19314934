// Stand-in for B4J jFX's Label.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Label;

public class LabelWrapper {
    private Label label;

    public void Initialize(BA ba, String event) {
        label = new Label();
    }

    public void setText(String text) {
        label.setText(text);
    }

    public Object getObject() {
        return label;
    }
}
