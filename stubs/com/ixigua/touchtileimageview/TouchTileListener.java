// Stands in for the ixigua TouchTileImageView SDK (com.ixigua.touchtileimageview), which no registry
// serves: the listener type that image viewers hand on for the viewer's touch events.
package com.ixigua.touchtileimageview;

/**
 * Listens to the touch events of an image viewer page. The app only passes instances on, so the
 * stand-in declares no callbacks.
 */
public interface TouchTileListener {
}
