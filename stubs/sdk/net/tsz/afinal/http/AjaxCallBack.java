// Stand-in: afinal's AjaxCallBack<T> (afinal is not served by Maven); callbacks that do nothing unless overridden.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String msg) {
    }
}
