/*
 * Four hooks, each given the current item list: a view change, and the start, success and failure
 * of handling.
 */
package com.app.wantoutiao.callback;

import java.util.ArrayList;

public interface ListStateCallback {

    void changeView(ArrayList<Object> list);

    void handleStart(ArrayList<Object> list);

    void handleSuccess(ArrayList<Object> list);

    void handleFail(ArrayList<Object> list);
}
