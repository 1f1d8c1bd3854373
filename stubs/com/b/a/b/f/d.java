/*
 * Stand-in adapter: Universal Image Loader's no-op loading listener under the shrunk name the app
 * calls.
 */
package com.b.a.b.f;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class d extends SimpleImageLoadingListener {
}
