package com.valdavia.weatherlibrary.data

/**
 * 短时预报折线图字符
 * @property type String?
 * @property time String?
 * @property iconResId Int
 * @property value Int
 * @property yesterdayValue Int
 * @property unit String?
 * @property dateType Int
 * @property windGrade Int
 * @property dateStr String?
 * @property precipitationProbability Int
 */
data class ShortForecastGraphData(
    var type: String? = null,
    var time: String? = null,
    var iconResId: Int = 0,
    var value: Int = 0,
    var yesterdayValue: Int = -100,
    var unit: String? = null,
    var dateType: Int = -1,
    var windGrade: Int = 0,
    var dateStr: String? = null,
    var precipitationProbability: Int = -1,//降水概率
    var precipitationData: String? = null,//降水量
    var windGust: Int = -100,//阵风
    var windGustGrade: Int = 0,//阵风等级
)
