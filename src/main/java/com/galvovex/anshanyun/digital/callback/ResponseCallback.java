/*
 * Listener that ColumnRequestManager calls with onStart, then with onSuccess or onFail once.
 */
package com.galvovex.anshanyun.digital.callback;

public interface ResponseCallback<T> {

    void onStart();

    void onSuccess(T result);

    void onFail(String msg);
}
