/*
 * Callable whose call() returns the fixed string from getMessage(), with no input or state.
 */
package com.app.wantoutiao.manager;

import java.util.concurrent.Callable;

class HahaCallable implements  Callable{
    @Override
    public Object call() throws Exception {

        return getMessage();
    }


    public String getMessage() throws Exception {
        return "hahahahaha";
    }

}
