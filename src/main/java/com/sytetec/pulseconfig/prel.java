/*
 * Handles the text protocol spoken over the serial port held by main: _prel_messages takes each
 * received string, finds command tokens by substring and drives two chains of requests. Reading
 * walks PRICES?, QUANTITIES?, PULSELENS?, PULSEPAUSES? and VMCSETTINGS?, and each reply is parsed
 * into main's field arrays and settings before the next query is written. Writing is driven by
 * acknowledgements: each ...OK reply starts the next _prel_save_* call, which rebuilds a command
 * from the UI values, and the VMC settings acknowledgement leads to SAVESETTINGS. Other tokens are
 * device status reports, written to the log through _print. The shared counter _comm_retry limits
 * resends of a failed read and is cleared between stages.
 */
package com.sytetec.pulseconfig;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Has only static members; the BA instance and the sub registration are set up once, when the
 * class loads.
 */
public class prel {
    public static prel mostCurrent = new prel();
    public static BA ba = new FxBA("com.sytetec.pulseconfig", "com.sytetec.pulseconfig.prel", null);
    static {
        // loadHtSubs registers this class's subs with ba; only under a shell BA are the SHELL and
        // CREATE events raised right after.
        ba.loadHtSubs(prel.class);
        if (ba.getClass().getName().endsWith("ShellBA"))
            {
                ba.raiseEvent2(null, true, "SHELL", false);
                ba.raiseEvent2(null, true, "CREATE", true, "com.sytetec.pulseconfig.prel", ba);
            }
    }
    public static Common __c = null;
    public static JFX _fx = null;
	/**
	 * Counts failed parses of the current read stage and is shared by the four retried stages; it
	 * is set back to zero on giving up, on a successful stage while connected, and in
	 * _process_globals.
	 */
	public static int _comm_retry = 0;
	public static dateutils _dateutils = null;
	public static cssutils _cssutils = null;
	public static main _main = null;
	public static dox _dox = null;
	public static xuiviewsutils _xuiviewsutils = null;
    public static Class<?> getObject() {
    	return prel.class;
    }
/**
 * Writes s to the log, prefixed by the current date, time and " - "; like the other String subs
 * here it always returns an empty string.
 */
public static String  _lg(String _s) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("4983042",anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+_s,0);
return "";
}
/**
 * Each token test is a separate if, so a string with several tokens runs every matching stage in
 * this order, and every call then goes on to _prel_messages1 for acknowledgements and status
 * tokens.
 */
public static String  _prel_messages(String _s) throws Exception{
String _cmd = "";
// The test needs the opening parenthesis, so an acknowledgement such as PRICESOK does not enter
// this branch.
if (_s.indexOf("PRICES(")!=-1) { 
_print("Prices OK || Reading quantities...");
if (_prel_parse_prices(_s)==anywheresoftware.b4a.keywords.Common.False) { 
// First failure sets 1 and resends, the second sets 2 and resends, the third reaches 3 and passes
// the check below, so a stage gives up after two resends and clears the counter.
_comm_retry = (int) (_comm_retry+1);
if (_comm_retry>2) { 
_print("Prices read failed, please try read settings again");
_comm_retry = (int) (0);
 }else {
_cmd = "PRICES?";
_main._aser.Write(_cmd.getBytes("utf8"));
 };
 }else if(_main._serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_comm_retry = (int) (0);
_cmd = "QUANTITIES?";
_main._aser.Write(_cmd.getBytes("utf8"));
 };
 };
// Same retry scheme as the prices stage, with PULSELENS? as the next query.
if (_s.indexOf("QUANTITIES(")!=-1) { 
_print("Quantities OK || Reading pulses lenghts...");
if (_prel_parse_quantities(_s)==anywheresoftware.b4a.keywords.Common.False) { 
_comm_retry = (int) (_comm_retry+1);
if (_comm_retry>2) { 
_print("Quantities read failed, please try read settings again");
_comm_retry = (int) (0);
 }else {
_cmd = "QUANTITIES?";
_main._aser.Write(_cmd.getBytes("utf8"));
 };
 }else if(_main._serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_comm_retry = (int) (0);
_cmd = "PULSELENS?";
_main._aser.Write(_cmd.getBytes("utf8"));
 };
 };
if (_s.indexOf("PULSELENS(")!=-1) { 
_print("Pulses lengths OK || Reading pulses distances...");
if (_prel_parse_lens(_s)==anywheresoftware.b4a.keywords.Common.False) { 
_comm_retry = (int) (_comm_retry+1);
if (_comm_retry>2) { 
_print("Pulses length read failed, please try read settings again");
_comm_retry = (int) (0);
 }else {
_cmd = "PULSELENS?";
_main._aser.Write(_cmd.getBytes("utf8"));
 };
 }else if(_main._serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_comm_retry = (int) (0);
_cmd = "PULSEPAUSES?";
_main._aser.Write(_cmd.getBytes("utf8"));
 };
 };
if (_s.indexOf("PULSEPAUSES(")!=-1) { 
_print("Pulses pauses OK || Reading general settings...");
if (_prel_parse_pauses(_s)==anywheresoftware.b4a.keywords.Common.False) { 
_comm_retry = (int) (_comm_retry+1);
if (_comm_retry>2) { 
_print("Pulses pause read failed, please try read settings again");
_comm_retry = (int) (0);
 }else {
_cmd = "PULSEPAUSES?";
_main._aser.Write(_cmd.getBytes("utf8"));
 };
 }else if(_main._serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_comm_retry = (int) (0);
_cmd = "VMCSETTINGS?";
_main._aser.Write(_cmd.getBytes("utf8"));
 };
 };
// Last read stage: it has no retry and reports completion whatever the parse returns.
if (_s.indexOf("VMCSETTINGS(")!=-1) { 
if (_prel_parse_vmc_settings(_s)==anywheresoftware.b4a.keywords.Common.True) { 
 }else {
 };
_print("General settings OK");
_print("Read settings complete");
 };
if (_s.indexOf("SYSRESETOK")!=-1) { 
_print("Device is restarting now");
 };
_prel_messages1(_s);
return "";
}
/**
 * Handles write acknowledgements and device status reports. The acknowledgement tokens form the
 * write chain: each starts the save of the next group, and the VMC settings acknowledgement sends
 * SAVESETTINGS so the device stores the values.
 */
public static String  _prel_messages1(String _s) throws Exception{
String _cmd = "";
if (_s.indexOf("PRICESOK")!=-1) { 
_print("Price sent OK");
_print("Writing quantities (pulse number)...");
_lg("*** write quantities (pulse number)");
_prel_save_quantities();
 };
if (_s.indexOf("QUANTITIESOK")!=-1) { 
_print("Quantities sent OK");
_print("Writing pulses length...");
_lg("*** write pulses length");
_prel_save_pulse_lens();
 };
if (_s.indexOf("PULSELENSOK")!=-1) { 
_print("Pulses length sent OK");
_print("Writing pulses pause...");
_lg("*** write pulses pause");
_prel_save_pulse_pauses();
 };
if (_s.indexOf("PULSEPAUSESOK")!=-1) { 
_print("Pulses pause sent OK");
_print("Writing VMC settings...");
_lg("*** write VMC settings");
_prel_save_vmc_settings();
 };
if (_s.indexOf("VMCSETINGSOK")!=-1) { 
_print("VMC settings sent OK");
_print("Writing to device NV memory...");
_lg("*** write to device NV memory");
// Sent only while connected; otherwise the chain stops here without a message.
_cmd = "SAVESETTINGS";
if (_main._serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_main._aser.Write(_cmd.getBytes("utf8"));};
 };
if (_s.indexOf("SAVESETTINGSOK")!=-1) { 
_print("Settings successfully saved");
_print("GOOD TO GO! :-))");
_lg("*** settings saved complete");
 };
if (_s.indexOf("MDBMASTERSTART")!=-1) { 
// Unlike _print this replaces the whole log text, dropping earlier lines.
_main._edit_log.setText("Device started"+anywheresoftware.b4a.keywords.Common.CRLF);
 };
// The two inhibit states are tested separately, each printing its own line.
if (_s.indexOf("INHIBIT(0)")!=-1) { 
_print("Enabled by VMC");
 };
if (_s.indexOf("INHIBIT(1)")!=-1) { 
_print("Disabled by VMC");
 };
if (_s.indexOf("COINREADY")!=-1) { 
_print("Coin acceptor/changer prepared");
 };
if (_s.indexOf("BILLREADY")!=-1) { 
_print("Bill validator prepared");
 };
if (_s.indexOf("CSLS1READY")!=-1) { 
_print("Cashless #1 prepared");
 };
if (_s.indexOf("CSLS2READY")!=-1) { 
_print("Cashless #2 prepared");
 };
if (_s.indexOf("COINENABLED")!=-1) { 
_print("Coin acceptor/changer enabled");
 };
if (_s.indexOf("BILLENABLED")!=-1) { 
_print("Bill validator enabled");
 };
if (_s.indexOf("CSLS1ENABLED")!=-1) { 
_print("Cashless #1 enabled");
 };
if (_s.indexOf("CSLS2ENABLED")!=-1) { 
_print("Cashless #2 enabled");
 };
if (_s.indexOf("COINDISABLED")!=-1) { 
_print("Coin acceptor/changer disabled");
 };
if (_s.indexOf("BILLDISABLED")!=-1) { 
_print("Bill validator disabled");
 };
if (_s.indexOf("CSLS1DISABLED")!=-1) { 
_print("Cashless #1 disabled");
 };
if (_s.indexOf("CSLS2DISABLED")!=-1) { 
_print("Cashless #2 disabled");
 };
if (_s.indexOf("BILLOK")!=-1) { 
_print("Bill validator OK");
 };
// A CASHSALE( message also contains SALE(, so it reaches _prel_parse_sale as well as the cash-sale
// line below.
if (_s.indexOf("SALE(")!=-1) { 
_prel_parse_sale(_s);
 };
if (_s.indexOf("BEGIN(")!=-1) { 
_prel_parse_csls_begin(_s);
 };
if (_s.indexOf("SALECREDITCHECK(")!=-1) { 
_prel_parse_sale_credit_check(_s);
 };
if (_s.indexOf("BUTTONFAIL")!=-1) { 
_print("Product selection FAILED!!!");
 };
if (_s.indexOf("BUTTONOK")!=-1) { 
_print("Product selection OK");
 };
if (_s.indexOf("VNDAPP")!=-1) { 
_print("Cashless vend approved");
 };
if (_s.indexOf("VNDDEN")!=-1) { 
_print("Cashless vend denied");
 };
if (_s.indexOf("CASHSALE(")!=-1) { 
_print("Sold with cash");
 };
if (_s.indexOf("VNDSUCCOK")!=-1) { 
_print("Sold with card");
 };
return "";
}
/**
 * Reads the number between BEGIN( and the next comma, 6 being the token's length, and logs it as
 * credit: BEGIN(250,...) prints 2.50. Returns false if either delimiter is missing; a non-numeric
 * field throws from parseDouble.
 */
public static boolean  _prel_parse_csls_begin(String _s) throws Exception{
int _i = 0;
int _j = 0;
int _v = 0;
_i = _s.indexOf("BEGIN(");
if (_i==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_j = _s.indexOf(",",(int) (_i+6));
if (_j==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
// credit arrives in cents
_v = (int)(Double.parseDouble(_s.substring((int) (_i+6),_j)));
// NumberFormat2 here means at least one integer digit, exactly two decimals and no grouping, so 5
// shows as 0.05.
_print("Cashless begin, avaliable credit: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_v/(double)100,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Fills the eight main._glens fields from a list such as PULSELENS(10,20,30,40,50,60,70,80): seven
 * comma-ended values in the loop, then the eighth ended by ")". Text is copied as is, with no
 * numeric check. On a missing delimiter it returns false, and the fields already set keep their
 * new text.
 */
public static boolean  _prel_parse_lens(String _s) throws Exception{
int _i = 0;
int _j = 0;
int _k = 0;
// The search starts at the first "(" anywhere in s, not at the one after the token.
_i = _s.indexOf("(");
if (_i==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
{
final int step7 = 1;
final int limit7 = (int) (6);
_k = (int) (0) ;
for ( ;_k <= limit7 ;_k = _k + step7 ) {
_j = _s.indexOf(",",(int) (_i+1));
if (_j==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._glens[_k].setText(_s.substring((int) (_i+1),_j));
// Moving i to the comma makes the next search begin just after it.
_i = _j;
 }
};
_j = _s.indexOf(")",(int) (_i+1));
if (_j==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._glens[(int) (7)].setText(_s.substring((int) (_i+1),_j));
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Same parse as _prel_parse_lens, into main._gpauses.
 */
public static boolean  _prel_parse_pauses(String _s) throws Exception{
int _i = 0;
int _j = 0;
int _k = 0;
_i = _s.indexOf("(");
if (_i==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
{
final int step7 = 1;
final int limit7 = (int) (6);
_k = (int) (0) ;
for ( ;_k <= limit7 ;_k = _k + step7 ) {
_j = _s.indexOf(",",(int) (_i+1));
if (_j==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._gpauses[_k].setText(_s.substring((int) (_i+1),_j));
_i = _j;
 }
};
_j = _s.indexOf(")",(int) (_i+1));
if (_j==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._gpauses[(int) (7)].setText(_s.substring((int) (_i+1),_j));
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Same layout as _prel_parse_lens, but each value is parsed and shown in units of 100:
 * PRICES(150,...) puts 1.50 in the first field. A non-numeric value is caught and returns false,
 * which makes _prel_messages resend PRICES?.
 */
public static boolean  _prel_parse_prices(String _s) throws Exception{
int _i = 0;
int _j = 0;
int _k = 0;
_i = _s.indexOf("(");
if (_i==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
try {
{
final int step7 = 1;
final int limit7 = (int) (6);
_k = (int) (0) ;
for ( ;_k <= limit7 ;_k = _k + step7 ) {
_j = _s.indexOf(",",(int) (_i+1));
if (_j==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
// prices are sent in cents
_main._gprices[_k].setText(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_s.substring((int) (_i+1),_j))/(double)100,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));
_i = _j;
 }
};
_j = _s.indexOf(")",(int) (_i+1));
if (_j==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._gprices[(int) (7)].setText(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_s.substring((int) (_i+1),_j))/(double)100,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));
 } 
       catch (Exception e22) {
			ba.setLastException(e22);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Same parse as _prel_parse_lens, into main._gquantities.
 */
public static boolean  _prel_parse_quantities(String _s) throws Exception{
int _i = 0;
int _j = 0;
int _k = 0;
_i = _s.indexOf("(");
if (_i==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
{
final int step7 = 1;
final int limit7 = (int) (6);
_k = (int) (0) ;
for ( ;_k <= limit7 ;_k = _k + step7 ) {
_j = _s.indexOf(",",(int) (_i+1));
if (_j==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._gquantities[_k].setText(_s.substring((int) (_i+1),_j));
_i = _j;
 }
};
_j = _s.indexOf(")",(int) (_i+1));
if (_j==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._gquantities[(int) (7)].setText(_s.substring((int) (_i+1),_j));
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Expects SALE(price,button) with the price in hundredths: SALE(120,3) logs button #3 price 1.20.
 * 5 is the length of SALE(.
 */
public static String  _prel_parse_sale(String _s) throws Exception{
int _j = 0;
int _k = 0;
int _l = 0;
int _p = 0;
// skip while sale_timer is running
if (_main._sale_timer.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return "";};
// The timer is started before any parsing, so later SALE messages are skipped while it stays
// enabled, whether or not this one parses.
_main._sale_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_j = _s.indexOf("SALE(");
if (_j==-1) { 
if (true) return "";};
_k = _s.indexOf(",",(int) (_j+5));
if (_k==-1) { 
if (true) return "";};
// Parsed then truncated to int; a non-numeric field throws out of the method.
_p = (int)(Double.parseDouble(_s.substring((int) (_j+5),_k)));
_l = _s.indexOf(")",(int) (_k+1));
if (_l==-1) { 
if (true) return "";};
_print("Sale button #"+BA.NumberToString((int)(Double.parseDouble(_s.substring((int) (_k+1),_l))))+" price: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p/(double)100,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));
return "";
}
/**
 * Reads the single value of SALECREDITCHECK(...), 16 being the token's length, and logs it in
 * units of 100: 1000 shows as 10.00. Returns false if either delimiter is missing.
 */
public static boolean  _prel_parse_sale_credit_check(String _s) throws Exception{
int _i = 0;
int _j = 0;
int _k = 0;
_i = _s.indexOf("SALECREDITCHECK(");
if (_i==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_j = _s.indexOf(")",(int) (_i+16));
if (_j==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_k = (int)(Double.parseDouble(_s.substring((int) (_i+16),_j)));
_print("Total avaliable credit: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_k/(double)100,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False));
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Parses seven comma-separated values in fixed order: MDB level, LCD columns, rows, type, auto
 * cashless button, cash channel and cashless channel, the order _prel_save_vmc_settings writes.
 * Each is stored in main and, where it has a control, shown there. VMCSETTINGS(3,20,4,1,-1,1,2)
 * selects level index 1, clears all eight checkboxes and selects cash index 0 and cashless index
 * 1.
 */
public static boolean  _prel_parse_vmc_settings(String _s) throws Exception{
int _i = 0;
int _j = 0;
int _k = 0;
int _l = 0;
int _p = 0;
int _r = 0;
int _m = 0;
_i = _s.indexOf("(");
if (_i==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_j = _s.indexOf(",",(int) (_i+1));
if (_j==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
// The byte casts keep only the low 8 bits of each value.
_main._mdb_feature_level = (byte)(Double.parseDouble(_s.substring((int) (_i+1),_j)));
_lg("MDB feature level: "+BA.NumberToString(_main._mdb_feature_level));
if (_main._mdb_feature_level==2) { 
_main._combo_mdb_level._setselectedindex((int) (0));
 }else if(_main._mdb_feature_level==3) { 
_main._combo_mdb_level._setselectedindex((int) (1));
 }else {
_main._combo_mdb_level._setselectedindex((int) (-1));
 };
_k = _s.indexOf(",",(int) (_j+1));
if (_k==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._lcd_cols = (byte)(Double.parseDouble(_s.substring((int) (_j+1),_k)));
_l = _s.indexOf(",",(int) (_k+1));
if (_l==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._lcd_rows = (byte)(Double.parseDouble(_s.substring((int) (_k+1),_l)));
_p = _s.indexOf(",",(int) (_l+1));
if (_p==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._lcd_type = (byte)(Double.parseDouble(_s.substring((int) (_l+1),_p)));
_r = _s.indexOf(",",(int) (_p+1));
if (_r==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._cashless_auto_button = (int)(Double.parseDouble(_s.substring((int) (_p+1),_r)));
// -1 means no button gets the cashless price automatically
if (_main._cashless_auto_button==-1) { 
_lg("Auto cashless price disabled");
{
final int step58 = 1;
final int limit58 = (int) (7);
_m = (int) (0) ;
for ( ;_m <= limit58 ;_m = _m + step58 ) {
_main._gcheckbox[_m].setChecked(anywheresoftware.b4a.keywords.Common.False);
 }
};
 }else {
// The stored button is zero-based while the log shows it one-based; only that box is checked here
// and the other boxes keep their state.
_lg("Auto cashless price button #"+BA.NumberToString((int) (_main._cashless_auto_button+1)));
_main._gcheckbox[_main._cashless_auto_button].setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
// i and j are reused for the last two delimiter positions.
_i = _s.indexOf(",",(int) (_r+1));
if (_i==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._cash_channel_value = (int)(Double.parseDouble(_s.substring((int) (_r+1),_i)));
// Channels arrive one-based and the combos are zero-based, so channel 1 selects index 0.
_main._combo_cash_channel._setselectedindex((int) (_main._cash_channel_value-1));
_j = _s.indexOf(")",(int) (_i+1));
if (_j==-1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_main._cashless_channel_value = (int)(Double.parseDouble(_s.substring((int) (_i+1),_j)));
_main._combo_cashless_channel._setselectedindex((int) (_main._cashless_channel_value-1));
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Builds PRICES(v0,...,v7) from the eight price fields, each multiplied by 100 and rounded, so 1.5
 * becomes 150. A field that fails to parse logs the error and returns before anything is written,
 * so the device gets all eight values or none. The command is written only while connected.
 */
public static String  _prel_save_prices() throws Exception{
int _i = 0;
float _p = 0f;
String _str = "";
boolean _b = false;
_str = "PRICES(";
{
final int step4 = 1;
final int limit4 = (int) (7);
_i = (int) (0) ;
for ( ;_i <= limit4 ;_i = _i + step4 ) {
try { _p = (float)(Double.parseDouble(_main._gprices[_i].getText()));
_b = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
_lg(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
_b = anywheresoftware.b4a.keywords.Common.False;
_print("Error parsing prices, please check price values");
if (true) return "";
 };
if (_b==anywheresoftware.b4a.keywords.Common.True) { 
// prices are sent in cents
_str = _str+BA.NumberToString(Math.round(_p*100.0F));
// Fields 0 to 6 end with a comma and field 7 closes the list, the format the parse subs read back.
if (_i<7) { 
_str = _str+",";}
else {
_str = _str+")";};
 };
 }
};
if (_main._serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_main._aser.Write(_str.getBytes("utf8"));};
return "";
}
/**
 * Same build as _prel_save_prices for PULSELENS, without scaling: each field is parsed and
 * truncated, so 12.7 is sent as 12.
 */
public static String  _prel_save_pulse_lens() throws Exception{
int _i = 0;
int _k = 0;
String _str = "";
boolean _b = false;
_str = "PULSELENS(";
{
final int step4 = 1;
final int limit4 = (int) (7);
_i = (int) (0) ;
for ( ;_i <= limit4 ;_i = _i + step4 ) {
try { _k = (int)(Double.parseDouble(_main._glens[_i].getText()));
_b = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
_lg(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
_b = anywheresoftware.b4a.keywords.Common.False;
_print("Error parsing pulses length, please check pulses length values");
if (true) return "";
 };
if (_b==anywheresoftware.b4a.keywords.Common.True) { 
_str = _str+BA.NumberToString(_k);
if (_i<7) { 
_str = _str+",";}
else {
_str = _str+")";};
 };
 }
};
if (_main._serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_main._aser.Write(_str.getBytes("utf8"));};
return "";
}
/**
 * Same build as _prel_save_pulse_lens, from main._gpauses into a PULSEPAUSES command.
 */
public static String  _prel_save_pulse_pauses() throws Exception{
int _i = 0;
int _k = 0;
String _str = "";
boolean _b = false;
_str = "PULSEPAUSES(";
{
final int step4 = 1;
final int limit4 = (int) (7);
_i = (int) (0) ;
for ( ;_i <= limit4 ;_i = _i + step4 ) {
try { _k = (int)(Double.parseDouble(_main._gpauses[_i].getText()));
_b = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
_lg(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
_b = anywheresoftware.b4a.keywords.Common.False;
_print("Error parsing pulses pause, please check pulses pause values");
if (true) return "";
 };
if (_b==anywheresoftware.b4a.keywords.Common.True) { 
_str = _str+BA.NumberToString(_k);
if (_i<7) { 
_str = _str+",";}
else {
_str = _str+")";};
 };
 }
};
if (_main._serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_main._aser.Write(_str.getBytes("utf8"));};
return "";
}
/**
 * Same build as _prel_save_pulse_lens, from main._gquantities into a QUANTITIES command.
 */
public static String  _prel_save_quantities() throws Exception{
int _i = 0;
int _k = 0;
String _str = "";
boolean _b = false;
_str = "QUANTITIES(";
{
final int step4 = 1;
final int limit4 = (int) (7);
_i = (int) (0) ;
for ( ;_i <= limit4 ;_i = _i + step4 ) {
try { _k = (int)(Double.parseDouble(_main._gquantities[_i].getText()));
_b = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
_lg(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
_b = anywheresoftware.b4a.keywords.Common.False;
_print("Error parsing pulses number, please check pulses number values");
if (true) return "";
 };
if (_b==anywheresoftware.b4a.keywords.Common.True) { 
_str = _str+BA.NumberToString(_k);
if (_i<7) { 
_str = _str+",";}
else {
_str = _str+")";};
 };
 }
};
if (_main._serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_main._aser.Write(_str.getBytes("utf8"));};
return "";
}
/**
 * Writes the seven values in the order _prel_parse_vmc_settings reads them. Apart from the MDB
 * level, taken from the combo, the values come from main's variables, not from the controls.
 */
public static String  _prel_save_vmc_settings() throws Exception{
String _str = "";
_str = "VMCSETTINGS(";
// index 0 is MDB level 2, anything else is sent as level 3
if (_main._combo_mdb_level._getselectedindex()==0) { 
_str = _str+"2,";}
else {
_str = _str+"3,";};
_str = _str+BA.NumberToString(_main._lcd_cols)+",";
_str = _str+BA.NumberToString(_main._lcd_rows)+",";
_str = _str+BA.NumberToString(_main._lcd_type)+",";
// -1 is written as is when no button is chosen.
_str = _str+BA.NumberToString(_main._cashless_auto_button)+",";
_str = _str+BA.NumberToString(_main._cash_channel_value)+",";
_str = _str+BA.NumberToString(_main._cashless_channel_value)+")";
if (_main._serial_connected==anywheresoftware.b4a.keywords.Common.True) { 
_main._aser.Write(_str.getBytes("utf8"));};
return "";
}
/**
 * Appends a line with the current time and s to main's log text area, each line ending in CRLF.
 */
public static String  _print(String _s) throws Exception{
_main._edit_log.setText(_main._edit_log.getText()+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+_s+anywheresoftware.b4a.keywords.Common.CRLF);
// move the caret to the end so the log scrolls down
_main._edit_log.SetSelection(_main._edit_log.getText().length()-1,(int) (_main._edit_log.getText().length()-1));
return "";
}
/**
 * Creates the JFX helper and clears the retry counter.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_comm_retry = (int) (0);
return "";
}
}
