package com.valdavia.weatherlibrary.data

import com.google.gson.JsonArray
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 指数数据
 * @property goodIndex Int
 * @property layoutType Int                 布局类型
 * @property id String                      果子ID
 * @property value Float                    果子值
 * @property gradeId Int                    果子等级ID
 * @property grade String                   果子等级
 * @property desc String                    果子描述信息
 * @property childElements JsonArray        果子子元素
 * @property title String                   指数名称
 * @property imageResId Int                 指数图片ID
 * @property indexStringType Int                排序后的列表对应的数据名 int
 * @property isAllergyIndex Boolean           是否是过敏指数
 * @property favorites Boolean                是否收藏
 */
data class WeatherIndices(
    @Expose @SerializedName("ascending") val ascending: Boolean,
    @Expose @SerializedName("goodIndex") val goodIndex: Int,
    @Expose @SerializedName("layoutType") val layoutType: Int,
    @Expose @SerializedName("id") val id: String,
    @Expose @SerializedName("value") val value: Float,
    @Expose @SerializedName("gradeId") val gradeId: Int,
    @Expose @SerializedName("grade") val grade: String,
    @Expose @SerializedName("desc") val desc: String,
    @Expose @SerializedName("childElements") val childElements: JsonArray,
    var title: String,
    var imageResId: Int,
    var indexStringType: Int,
    var isAllergyIndex: Boolean = false,
    var favorites: Boolean = false
)
