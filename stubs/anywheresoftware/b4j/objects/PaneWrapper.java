// Stand-in for B4J jFX's Pane: places views at fixed positions.
package anywheresoftware.b4j.objects;

import javafx.scene.Node;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class PaneWrapper {
    public final Pane pane = new Pane();

    public void AddNode(Node node, double left, double top, double width, double height) {
        node.relocate(left, top);
        ((Region) node).setPrefSize(width, height);
        pane.getChildren().add(node);
    }
}
