// Stand-in: the support library's @NonNull under its shrunk name.
package android.support.a;

public @interface aa {
}
