// Stand-in for Fresco's DraweeController: loads an image into the drawee view it is attached to.
package com.facebook.drawee.interfaces;

import com.facebook.drawee.view.SimpleDraweeView;

public interface DraweeController {

    /** Starts the load into the view. */
    void onAttach(SimpleDraweeView view);

    /** Stops delivering to the view. */
    void onDetach();
}
