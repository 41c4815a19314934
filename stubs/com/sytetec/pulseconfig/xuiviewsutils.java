// Stand-in for XUI Views' XUIViewsUtils module: nothing of it is called.
package com.sytetec.pulseconfig;

public class xuiviewsutils {
}
