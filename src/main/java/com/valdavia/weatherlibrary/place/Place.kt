package com.valdavia.weatherlibrary.place

/**
 * Every constructor field has a default, so Place() builds an empty place with id 0.
 */
class Place(var id: Long = 0, var key: String = "", var address: String = "") {

    /** A search result: its place id becomes the key and its short address the address. */
    constructor(placeId: String, shortAddress: String?) : this(0, placeId, shortAddress ?: "")

    // Place Id Area
    var networkType: String? = null
    var placeName: String? = null               // 해당 지점 장소 이름
    var latitude: Double = 0.0                  // 해당 지점 위도
    var longitude: Double = 0.0                 // 해당 지점 경도
    var dfsX: Int = 0                           // 동네예보 X 격자
    var dfsY: Int = 0                           // 동네예보 Y 격자
    var weatherStateCode: Int = 0               // 현재 날씨 code
    var curTemp = 0f                            // 현재 온도
    var isDefaultWho: Boolean = false           // WHO 규정을 따를지 말지 구분
    var isHome: Boolean = false                 // 나의 거주지를 판별하는 변수
    var pm10Value: Int = 0                      // 미세먼지
    var pm10Grade: Int = 0
    var pm25Value: Int = 0                      // 초미세먼지
    var pm25Grade: Int = 0
    var uvGradeInt: Int = 0                   // 자외선 지수 Grade
    var uvGrade: String? = null
    var fullAddress: String? = null

    // Page Control Area
    var listType: Int = 0
    var isSelected: Boolean = false             // 선택된 장소 or 받아온 데이터가 뿌려진 장소
    var categoryPriority: Int = 0
    var ipAddress: String? = null               // IP 주소
    var renewalTime: Long = 0                 // 해당 지점에 대한 정보 갱신이 필요한 시간

    /**
     * These defaults fit a Korean administrative-district search result. Callers must set both
     * fields for any other kind of place.
     */
    var timezone = "Asia/Seoul"
    var placeType = "지역_검색_행정구역"
}
