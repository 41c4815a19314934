// Stand-in for XUI Views' B4XComboBox, compiled into the program's package as B4J does:
// a JavaFX ComboBox that raises <event>_SelectedIndexChanged(Index).
package com.sytetec.pulseconfig;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class b4xcombobox {
    public ComboBox<Object> _cmbbox;

    public String _initialize(BA ba, String eventname) throws Exception {
        _cmbbox = new ComboBox<>();
        _cmbbox.getSelectionModel().selectedIndexProperty().addListener((v, was, now) -> ba.raiseEvent(this, eventname + "_selectedindexchanged", now.intValue()));
        return "";
    }

    public String _setitems(List items) throws Exception {
        _cmbbox.getItems().setAll(items);
        return "";
    }

    public int _getselectedindex() throws Exception {
        return _cmbbox.getSelectionModel().getSelectedIndex();
    }

    public String _setselectedindex(int index) throws Exception {
        _cmbbox.getSelectionModel().select(index);
        return "";
    }

    public String _getselecteditem() throws Exception {
        return (String) _cmbbox.getValue();
    }
}
