// Stands in for the ixigua TouchTileImageView SDK (com.ixigua.touchtileimageview), which no registry
// serves: the provider of the views that an image viewer opens from and closes back into.
package com.ixigua.touchtileimageview;

import android.view.View;

/**
 * Gives the on-screen view that shows the image at an index, so the viewer can animate from it.
 */
public abstract class g {

    /** The view showing the image at {@code index}, or null when it is not on screen. */
    public abstract View c(Object index);
}
