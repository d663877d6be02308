/*
 * Stand-in for the Agora RTM SDK (not available here): the answer to one request (login, logout,
 * query, invitation call, message send), delivered on the main looper.
 */
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
