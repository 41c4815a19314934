/*
 * Holds one static method that does no setup and returns an empty string.
 */
package com.sytetec.pulseconfig;

public class dox {
public static String  _process_globals() throws Exception{
return "";
}
}
