package com.valdavia.weatherlibrary.data

import androidx.annotation.Keep

/**
 * A notification text from the server (WeatherData.notification). The title and body hold keys
 * that substitutions replace with values in the user's units.
 */
@Keep
class WeatherNotification {
    var title: String? = null
    var body: String = ""
    var weatherStatusIcon: Int = 0
    var summaryType: Int = 0
    var isDefaultType: Boolean = false
    var substitutions: List<Substitution> = ArrayList()

    @Keep
    class Substitution {
        var key: String = ""
        var type: String = ""
        var stringValue: String = ""
        var value: Value = Value()
    }

    @Keep
    class Value {
        var celsius: Double = 0.0
        var fahrenheit: Double = 0.0
    }
}
