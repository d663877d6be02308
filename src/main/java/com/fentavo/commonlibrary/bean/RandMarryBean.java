/*
 * The server's answer to the visitor match ("系统为您匹配N位异性"); only its arrival matters, nothing
 * reads a field of it.
 */
package com.fentavo.commonlibrary.bean;

public class RandMarryBean {
}
