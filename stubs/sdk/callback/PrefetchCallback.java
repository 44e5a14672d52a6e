// Stand-in: the PrefetchCallback interface that ImageLoader.prefetchImage reports to.
package callback;

public interface PrefetchCallback {
    void onLoaded();
}
