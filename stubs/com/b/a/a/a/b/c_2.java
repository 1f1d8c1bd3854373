/*
 * Stand-in adapter: Universal Image Loader's MD5 file-name generator under the shrunk name the app
 * calls.
 */
package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c_2 extends Md5FileNameGenerator {
}
