/*
 * Stand-in adapter: Universal Image Loader's unlimited disk cache under the shrunk name the app
 * calls. It keeps the folder; the configuration builder makes the library's cache over it, with
 * the file-name generator the app gives.
 */
package com.b.a.a.a.a;

import java.io.File;

public class b_2 {
    public final File directory;

    public b_2(File directory) {
        this.directory = directory;
    }
}
