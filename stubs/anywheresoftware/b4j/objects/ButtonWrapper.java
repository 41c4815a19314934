// Stand-in for B4J jFX's Button: raises <event>_Click.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Button;

public class ButtonWrapper {
    private Button button;

    public void Initialize(BA ba, String event) {
        button = new Button();
        button.setOnAction(e -> ba.raiseEvent(this, event + "_click"));
    }

    public void setText(String text) {
        button.setText(text);
    }

    public Object getObject() {
        return button;
    }
}
