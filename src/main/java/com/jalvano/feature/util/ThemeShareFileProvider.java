package com.jalvano.feature.util;

import androidx.core.content.FileProvider;

/**
 * FileProvider that shares my-theme images with other apps (authority
 * &lt;package&gt;.fileprovider.theme); a class of its own so it can stand in the manifest beside
 * the camera's FileProvider.
 */
public class ThemeShareFileProvider extends FileProvider {
}
