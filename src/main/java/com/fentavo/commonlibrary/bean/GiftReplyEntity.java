/*
 * Declares no members, so an instance carries nothing beyond its type.
 */
package com.fentavo.commonlibrary.bean;

public class GiftReplyEntity {
}
