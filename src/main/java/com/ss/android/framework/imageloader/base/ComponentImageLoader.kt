package com.ss.android.framework.imageloader.base

/**
 * The image loader as a component that ImageLoaderInitHook implementations set up: the app's
 * ImageLoader, with the hooks' state. Registered with ServiceLocator.
 */
interface ComponentImageLoader : ImageLoaderInit {

    fun getLoader(): ImageLoader

    /** The component over the app's shared ImageLoader. */
    class Default : ComponentImageLoader {
        override fun getLoader(): ImageLoader = ImageLoader.getInstance()
    }
}
