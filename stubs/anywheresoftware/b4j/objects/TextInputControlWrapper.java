// Stand-in for B4J jFX's TextField and TextArea.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper {
    protected TextInputControl control;

    public String getText() {
        return control.getText();
    }

    public void setText(String text) {
        control.setText(text);
    }

    public Object getObject() {
        return control;
    }

    public static class TextFieldWrapper extends TextInputControlWrapper {
        /**
         * The event name is ignored, so no events are raised, unlike jFX's TextField, which raises
         * TextChanged.
         */
        public void Initialize(BA ba, String event) {
            control = new TextField();
        }
    }

    public static class TextAreaWrapper extends TextInputControlWrapper {
        public void Initialize(BA ba, String event) {
            control = new TextArea();
        }

        // moves the caret and scrolls it into view
        public void SetSelection(int start, int end) {
            control.selectRange(start, end);
            ((TextArea) control).setScrollTop(Double.MAX_VALUE);
        }
    }
}
