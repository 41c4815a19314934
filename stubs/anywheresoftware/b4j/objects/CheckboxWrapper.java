// Stand-in for B4J jFX's CheckBox: raises <event>_CheckedChange(Checked) whenever its state changes.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.CheckBox;

public class CheckboxWrapper {
    private CheckBox checkBox;

    public void Initialize(BA ba, String event) {
        checkBox = new CheckBox();
        checkBox.selectedProperty().addListener((v, was, now) -> ba.raiseEvent(this, event + "_checkedchange", now));
    }

    public void setChecked(boolean checked) {
        checkBox.setSelected(checked);
    }

    public Object getObject() {
        return checkBox;
    }
}
