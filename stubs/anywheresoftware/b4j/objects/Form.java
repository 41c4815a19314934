// Stand-in for B4J jFX's Form: a JavaFX stage with a pane as its root.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class Form {
    private Stage stage;
    private final PaneWrapper rootPane = new PaneWrapper();

    public void initWithStage(BA ba, Stage stage, double width, double height) {
        this.stage = stage;
        stage.setScene(new Scene(rootPane.pane, width, height));
    }

    public PaneWrapper getRootPane() {
        return rootPane;
    }

    public void setTitle(String title) {
        stage.setTitle(title);
    }

    public void Show() {
        stage.show();
    }
}
