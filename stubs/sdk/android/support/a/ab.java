// Stand-in: the support library's @Nullable under its shrunk name.
package android.support.a;

public @interface ab {
}
