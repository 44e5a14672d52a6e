// Stand-in: afinal's AjaxCallBack<T> under its shrunk name; callbacks that do nothing unless overridden.
package c.a.a.f;

public abstract class a_2<T> {
    public void a() {
    }

    public void a(long count, long current) {
    }

    public void a(T t) {
    }

    public void a(Throwable t, int errorNo, String msg) {
    }
}
