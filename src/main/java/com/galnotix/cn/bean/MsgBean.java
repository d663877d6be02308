/*
 * One row of the message list; nothing in the app reads its members yet.
 */
package com.galnotix.cn.bean;

public class MsgBean {
}
