/*
 * Builds the PulseConfig window, opens a serial link to the board and turns button clicks into
 * text commands. start sets up the globals of this module, prel and dox, sizes the stage, and then
 * _appstart lays out eight rows of price, pulse count, pulse length, pulse pause and cashless-auto
 * controls, followed by the settings combos, the buttons and the log. Every control sits in a
 * static field, so the event subs can reach it. Bytes from the board go to prel._prel_messages,
 * and writing settings is handed to prel._prel_save_prices.
 */
package com.sytetec.pulseconfig;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class main extends javafx.application.Application{
    /**
     * Handlers are found by name. A view created with event name btnread is served by
     * _btnread_click, so renaming a sub or an event string unhooks it.
     */
    public static BA ba = new FxBA("com.sytetec.pulseconfig", "com.sytetec.pulseconfig.main", null);
    static {
        ba.loadHtSubs(main.class);
    }
    public static void main(String[] args) {
        launch(args);
    }
    public void start (javafx.stage.Stage stage) throws Exception {
        // _process_globals must run first. It creates _mainform, the arrays and the timer that
        // initWithStage and _appstart use; without it those calls hit null fields.
        _process_globals();
        prel._process_globals();
        dox._process_globals();
        _mainform.initWithStage(ba, stage, 900, 490);
        _appstart(_mainform, getParameters().getRaw().toArray(new String[0]));
    }
	public static anywheresoftware.b4j.objects.Form _mainform = null;
	public static anywheresoftware.b4j.serial.Serial _serial1 = null;
	public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _aser = null;
	public static boolean _serial_connected = false;
	public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper _edit_log = null;
	public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[] _gprices = null;
	public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[] _gquantities = null;
	public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[] _glens = null;
	public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[] _gpauses = null;
	public static anywheresoftware.b4j.objects.CheckboxWrapper[] _gcheckbox = null;
	public static b4xcombobox _combo_mdb_level = null;
	public static b4xcombobox _combo_cash_channel = null;
	public static b4xcombobox _combo_cashless_channel = null;
	public static b4xcombobox _combo_port = null;
	public static anywheresoftware.b4a.objects.Timer _sale_timer = null;
	public static byte _mdb_feature_level = (byte)0;
	public static byte _lcd_cols = (byte)0;
	public static byte _lcd_rows = (byte)0;
	public static byte _lcd_type = (byte)0;
	public static int _cashless_auto_button = 0;
	public static int _cash_channel_value = 0;
	public static int _cashless_channel_value = 0;
	public static prel _prel = null;
/**
 * Places a 140-wide button at a fixed spot. Height -1 leaves the height to the button's preferred
 * size, and the event name picks the _<name>_click sub that gets its clicks.
 */
public static String  _addbutton(String _eventname,String _text,double _left,double _top) throws Exception{
anywheresoftware.b4j.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4j.objects.ButtonWrapper();
_b.Initialize(ba,_eventname);
_b.setText(_text);
_mainform.getRootPane().AddNode((javafx.scene.Node)(_b.getObject()),_left,_top,(double) (140),(double) (-1));
return "";
}
/**
 * Puts a caption at left 10, 4 pixels below the given top, and the combo at left 130. The combo is
 * returned so the caller can keep it in a field.
 */
public static b4xcombobox  _addcombo(String _eventname,String _text,anywheresoftware.b4a.objects.collections.List _items,double _top) throws Exception{
b4xcombobox _c = null;
_addlabel(_text,(double) (10),(double) (_top+4));
_c = new b4xcombobox();
_c._initialize(ba,_eventname);
_c._setitems(_items);
_mainform.getRootPane().AddNode((javafx.scene.Node)(_c._cmbbox),(double) (130),_top,(double) (150),(double) (-1));
return _c;
}
public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper  _addfield(double _left,double _top) throws Exception{
anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper _f = null;
_f = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper();
_f.Initialize(ba,"");
_mainform.getRootPane().AddNode((javafx.scene.Node)(_f.getObject()),_left,_top,(double) (80),(double) (-1));
return _f;
}
public static String  _addlabel(String _text,double _left,double _top) throws Exception{
anywheresoftware.b4j.objects.LabelWrapper _l = null;
_l = new anywheresoftware.b4j.objects.LabelWrapper();
_l.Initialize(ba,"");
_l.setText(_text);
_mainform.getRootPane().AddNode((javafx.scene.Node)(_l.getObject()),_left,_top,(double) (-1),(double) (-1));
return "";
}
/**
 * Lays out the form once. Row i (0 to 7) sits at top 35 + 32*i, so row 0 is at 35 and row 7 at
 * 259, above the combos that start at 300. Its columns are at 80, 170, 260 and 350, with the
 * checkbox at 470, under the headers placed first.
 */
public static String  _appstart(anywheresoftware.b4j.objects.Form _form1,String[] _args) throws Exception{
int _i = 0;
double _top = 0;
anywheresoftware.b4a.objects.collections.List _channels = null;
_mainform = _form1;
_mainform.setTitle("PulseConfig");
_addlabel("Price",(double) (80),(double) (10));
_addlabel("Pulses",(double) (170),(double) (10));
_addlabel("Pulse length",(double) (260),(double) (10));
_addlabel("Pulse pause",(double) (350),(double) (10));
_addlabel("Cashless auto",(double) (440),(double) (10));
{
final int step8 = 1;
final int limit8 = (int) (7);
_i = (int) (0) ;
for ( ;_i <= limit8 ;_i = _i + step8 ) {
_top = 35+_i*32;
_addlabel("Button "+BA.NumberToString((int) (_i+1)),(double) (10),(double) (_top+4));
_gprices[_i] = _addfield((double) (80),_top);
_gquantities[_i] = _addfield((double) (170),_top);
_glens[_i] = _addfield((double) (260),_top);
_gpauses[_i] = _addfield((double) (350),_top);
_gcheckbox[_i] = new anywheresoftware.b4j.objects.CheckboxWrapper();
// All eight boxes share the event name gcheckbox, so a single handler serves them and finds the
// box that fired through Sender.
_gcheckbox[_i].Initialize(ba,"gcheckbox");
_mainform.getRootPane().AddNode((javafx.scene.Node)(_gcheckbox[_i].getObject()),(double) (470),(double) (_top+4),(double) (-1),(double) (-1));
 }
};
// the board has eight channels, numbered from 1
_channels = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","2","3","4","5","6","7","8"});
_combo_mdb_level = _addcombo("combo_mdb_level","MDB level",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Level 2","Level 3"}),(double) (300));
// Both channel combos show the same list, so item index i stands for channel i+1, which is the
// number their handlers store.
_combo_cash_channel = _addcombo("combo_cash_channel","Cash channel",_channels,(double) (335));
_combo_cashless_channel = _addcombo("combo_cashless_channel","Cashless channel",_channels,(double) (370));
_combo_port = _addcombo("combo_port","Serial port",_serial1.ListPorts(),(double) (405));
_addbutton("btnconnect","Connect",(double) (300),(double) (405));
_addbutton("btnread","Read settings",(double) (10),(double) (445));
_addbutton("btnwrite","Write settings",(double) (160),(double) (445));
_addbutton("btnreset","Reset device",(double) (310),(double) (445));
_edit_log = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper();
_edit_log.Initialize(ba,"edit_log");
_mainform.getRootPane().AddNode((javafx.scene.Node)(_edit_log.getObject()),(double) (560),(double) (10),(double) (330),(double) (470));
// The one-second timer is not started here. Its tick sub stops it, so each start gives a single
// tick about a second later.
_sale_timer.Initialize(ba,"sale_timer",(long) (1000));
_mainform.Show();
return "";
}
/**
 * Each chunk the stream delivers is decoded as UTF-8 and passed on as it is; no buffering or line
 * splitting happens here.
 */
public static String  _aser_newdata(byte[] _buffer) throws Exception{
_prel._prel_messages(anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8"));
return "";
}
/**
 * Runs when the stream ends, for example when the device goes away. It closes the streams and the
 * port and clears the flag, so Read and Reset send nothing until Connect succeeds again.
 */
public static String  _aser_terminated() throws Exception{
_aser.Close();
_serial1.Close();
_serial_connected = anywheresoftware.b4a.keywords.Common.False;
_prel._print("Disconnected");
return "";
}
/**
 * Opens the selected port at 9600 baud, 8 data bits, 1 stop bit and parity 0, then starts the
 * streams with event prefix aser. The flag is set only after all of these steps succeed. Any
 * exception is caught and logged, and the flag is then left as it was.
 */
public static String  _btnconnect_click() throws Exception{
try {_serial1.Open(_combo_port._getselecteditem());
_serial1.SetParams((int) (9600),(int) (8),(int) (1),(int) (0));
_aser.Initialize(ba,_serial1.GetInputStream(),_serial1.GetOutputStream(),"aser");
_serial_connected = anywheresoftware.b4a.keywords.Common.True;
_prel._print("Connected to "+_combo_port._getselecteditem());
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
_prel._print("Connect failed: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}
public static String  _btnread_click() throws Exception{
String _cmd = "";
// The query goes out as bare text with no line end. While disconnected nothing is sent and nothing
// is logged; Reset follows the same rule.
_cmd = "PRICES?";
if (_serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_aser.Write(_cmd.getBytes("utf8"));};
return "";
}
public static String  _btnreset_click() throws Exception{
String _cmd = "";
_cmd = "SYSRESET";
if (_serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_aser.Write(_cmd.getBytes("utf8"));};
return "";
}
public static String  _btnwrite_click() throws Exception{
_prel._prel_save_prices();
return "";
}
public static String  _combo_cash_channel_selectedindexchanged(int _index) throws Exception{
// Combo index 0 means channel 1, so index 3 stores 4. A cleared selection (index -1) would store
// 0.
_cash_channel_value = (int) (_index+1);
return "";
}
public static String  _combo_cashless_channel_selectedindexchanged(int _index) throws Exception{
_cashless_channel_value = (int) (_index+1);
return "";
}
/**
 * First finds the sender's index k, which stays 0 if no box matches. Checking box k makes it the
 * auto button and unchecks the others. Each box that gets unchecked re-enters this sub with
 * checked false, but it is not the auto button, so nothing changes. An uncheck resets the value to
 * -1 only for the current auto box. Example: box 1 is checked, then box 4 is checked; the result
 * is 4 and box 1 is cleared.
 */
public static String  _gcheckbox_checkedchange(boolean _checked) throws Exception{
int _m = 0;
int _k = 0;
{
final int step3 = 1;
final int limit3 = (int) (7);
_m = (int) (0) ;
for ( ;_m <= limit3 ;_m = _m + step3 ) {
if ((_gcheckbox[_m]).equals(anywheresoftware.b4a.keywords.Common.Sender(ba))) { 
_k = _m;};
 }
};
// one button at most gets the cashless price automatically, none is -1
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
_cashless_auto_button = _k;
{
final int step10 = 1;
final int limit10 = (int) (7);
_m = (int) (0) ;
for ( ;_m <= limit10 ;_m = _m + step10 ) {
if (_m!=_k) { 
_gcheckbox[_m].setChecked(anywheresoftware.b4a.keywords.Common.False);};
 }
};
 }else if(_cashless_auto_button==_k) { 
_cashless_auto_button = (int) (-1);
 };
return "";
}
/**
 * Creates the objects and the eight-slot arrays before any view exists. The slots stay null until
 * _appstart fills them, and -1 means no button is cashless auto.
 */
public static String  _process_globals() throws Exception{
_mainform = new anywheresoftware.b4j.objects.Form();
_serial1 = new anywheresoftware.b4j.serial.Serial();
_aser = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_gprices = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[(int) (8)];
_gquantities = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[(int) (8)];
_glens = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[(int) (8)];
_gpauses = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextFieldWrapper[(int) (8)];
_gcheckbox = new anywheresoftware.b4j.objects.CheckboxWrapper[(int) (8)];
_sale_timer = new anywheresoftware.b4a.objects.Timer();
_cashless_auto_button = (int) (-1);
return "";
}
public static String  _sale_timer_tick() throws Exception{
_sale_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
