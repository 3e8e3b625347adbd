package com.valdavia.weatherlibrary.util

import androidx.core.content.FileProvider

/**
 * The FileProvider of the weather screenshot share (authority <package>.fileprovider, paths in
 * xml/weatherlib_file_paths); its own class so that it can stand beside the app's other providers.
 */
class WeatherFileProvider : FileProvider()
