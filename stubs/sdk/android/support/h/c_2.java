// Stand-in: the support library's MultiDexApplication under its shrunk name; the JVM needs no multidex.
package android.support.h;

public class c_2 extends android.app.Application {
}
