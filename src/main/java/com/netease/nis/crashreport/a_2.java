/*
 * Implements c through a constructor that takes a BaseNdkHandler and ignores it.
 */
package com.netease.nis.crashreport;

class a_2 implements c {

	a_2(BaseNdkHandler handler) {
		
	}

}
