/*
 * The server's reply envelope: code 0 is success, desc the message, data the payload.
 */
package com.fentavo.commonlibrary.base;

public class BaseResult<T> {
    public int code;
    public String desc;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
