/*
 * Runs a place search as a chain of asynchronous lookups that start one another from their
 * callbacks, sharing one results list and one in-flight Retrofit call. A typed query goes to the
 * district search and then to the tourist-site search, which adds category-ranked sights to the
 * district results. If nothing is found, the query goes on to the place server and, for non-dust
 * searches, to the platform geocoder. Names on a fixed list take a different route: district
 * search, then the place server, then tourist search. Results reach the listener through onSuccess
 * or onFailure, and a new district or place-server search first cancels the previous call and the
 * geocode job.
 */
package com.valdavia.weatherlibrary.place

import android.content.Context
import android.location.Address
import android.text.TextUtils
import com.lantatix.util.LogUtil
import com.google.gson.JsonObject
import com.valdavia.weatherlibrary.coroutine.GeocodeCoroutine
import com.valdavia.weatherlibrary.util.ApiClient
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.TimezoneHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale
import java.util.regex.Pattern

/**
 * mIsDustSearch limits place-server results to country KR and keeps the geocoder step out of the
 * chain.
 */
class PlaceSearchManager(val mContext: Context, val mListener: OnPlaceSearchListener?, val mIsDustSearch: Boolean) {
    /**
     * The latest Retrofit call. searchDistrict and searchFinePlace cancel it when it has executed
     * and then replace it, but searchTouristSite replaces it without cancelling.
     */
    private var request : Call<JsonObject>? = null
    /**
     * Accumulator shared by every stage. District, place-server and geocoder responses clear it
     * first, while tourist-site results are appended to it. onSuccess is handed this list itself,
     * so its contents change when a later search clears or fills it.
     */
    private val results : ArrayList<Place> = ArrayList()
    /**
     * Read only by the geocoder path: it is reset when searchByAddress starts and set by the
     * geocode cancel listener.
     */
    private var cancelled = false
    /**
     * Set when any district item falls outside the coordinate box and reset at the start of each
     * searchDistrict call; it decides whether an empty district result skips the tourist search.
     */
    private var districtResultIncomplete = false
    // 0이면 관광지 검색 결과에서 제외
    private fun getCategoryPriority(category: String): Int {
        return when(category) {
            "공원 > 국립공원샘터정보" -> 1
            "자연유산 > 천연기념물 > 문화역사기념물" -> 2
            "대형종합소매업 > 기타대형종합소매업" -> 7
            "자연유산 > 천연기념물 > 생물과학기념물" -> 2
            "생활스포츠시설 > 요트장업" -> 12
            "생활스포츠시설 > 테니스장" -> 12
            "자연유산 > 천연보호구역 > 문화및자연결합성" -> 2
            "유적건조물 > 유물/유적산포지 > 육상유물산포지(유적건조물)" -> 2
            "생활스포츠시설 > 야구장" -> 12
            "생활스포츠시설 > 축구장" -> 12
            "관광지구 > 지정관광지" -> 1
            "자연유산 > 천연보호구역 > 자연과학성" -> 2
            "유적건조물 > 산업생산 > 농업(유적건조물)" -> 2
            "자연지명 > 산지 > 굴" -> 3
            "자연지명 > 산지 > 봉" -> 3
            "테마관광지 > 농어촌체험마을" -> 1
            "자연유산 > 명승 > 자연명승" -> 2
            "유적건조물 > 정치국방 > 궁궐·관아(유적건조물)" -> 2
            "유적건조물 > 종교신앙 > 민간신앙(유적건조물)" -> 2
            "자연지명 > 해안지명 > 곶" -> 3
            "관광지구 > 관광단지" -> 1
            "관광지구 > 관광특구" -> 1
            "스포츠서비스업 > 골프장및스키장운영업 > 골프장" -> 6
            "테마관광지 > 관광농원" -> 1
            "테마관광지 > 관광목장" -> 1
            "스포츠서비스업 > 골프장및스키장운영업 > 스키장" -> 6
            "등록문화재 > 상업시설(등록문화재)" -> 2
            "공원 > 국립공원문화자원정보" -> 1
            "테마관광지 > 문화마을" -> 1
            "테마관광지 > 민속마을" -> 1
            "전문스포츠시설 > 경륜장" -> 12
            "전문스포츠시설 > 경마장" -> 12
            "전문스포츠시설 > 국궁장" -> 12
            "전문스포츠시설 > 경정장" -> 12
            "전문스포츠시설 > 사격장" -> 12
            "전문스포츠시설 > 양궁장" -> 12
            "테마관광지 > 워터파크" -> 1
            "자연유산 > 기타자연유산" -> 2
            "테마관광지 > 테마파크" -> 1
            "테마관광지 > 대형수족관" -> 1
            "유적건조물 > 교통통신 > 교통(유적건조물)" -> 2
            "테마관광지 > 해수욕장" -> 1
            "테마관광지 > 한옥체험" -> 1
            "공원 > 어린이공원" -> 1
            "유적건조물 > 산업생산 > 광업(유적건조물)" -> 2
            "유적건조물 > 인물사건 > 역사사건(유적건조물)" -> 2
            "공원 > 국립공원" -> 1
            "공원 > 근린공원" -> 1
            "공원 > 기타공원" -> 1
            "공원 > 도립공원" -> 1
            "유적건조물 > 종교신앙 > 구비전승지(유적건조물)" -> 2
            "등록문화재 > 기타시설물(등록문화재)" -> 2
            "등록문화재 > 산업시설(등록문화재)" -> 2
            "공원 > 문화공원" -> 1
            "공원 > 수변공원" -> 1
            "테마관광지 > 유아숲체험원" -> 1
            "테마관광지 > 민속촌" -> 1
            "테마관광지 > 유원지" -> 1
            "등록문화재 > 의료시설(등록문화재)" -> 2
            "공원 > 역사공원" -> 1
            "유적건조물 > 정치국방 > 근대정치국방(유적건조물)" -> 2
            "전문스포츠시설 > 육상경기장" -> 12
            "공원 > 체육공원" -> 1
            "스포츠서비스업 > 골프장및스키장운영업" -> 6
            "유적건조물 > 종교신앙 > 민족종교(유적건조물)" -> 2
            "등록문화재 > 공공용시설(등록문화재)" -> 2
            "등록문화재 > 전쟁관련시설(등록문화재)" -> 2
            "생활스포츠시설 > 기타스포츠시설" -> 12
            "테마관광지 > 전통마을숲" -> 1
            "자연유산 > 명승 > 역사문화명승" -> 2
            "경승지 > 대(경승지)" -> 1
            "건물 > 제1종근린생활시설" -> 5
            "공원 > 해상국립공원" -> 1
            "테마관광지 > 농/어촌 휴양지" -> 1
            "유적건조물 > 주거생활 > 주거건축(유적건조물)" -> 2
            "자연지명 > 해안지명 > 모래사장" -> 3
            "동/식물원 > 동물원" -> 1
            "동/식물원 > 수목원" -> 1
            "동/식물원 > 식물원" -> 1
            "사립미술관" -> 11
            "공원 > 국립공원대피소" -> 1
            "기타관광지" -> 1
            "공항시설 > 공항" -> 10
            "유적건조물 > 주거생활 > 조경건축(유적건조물)" -> 2
            "유적건조물 > 유물/유적산포지 > 유적분포지(유적건조물)" -> 2
            "공원 > 소공원" -> 1
            "유적건조물 > 주거생활 > 기타주거생활(유적건조물)" -> 2
            "유적건조물 > 정치국방 > 전적지(유적건조물)" -> 2
            "테마관광지 > 도예촌/예술촌" -> 1
            "경승지 > 일출/낙조" -> 1
            "전문스포츠시설 > 자동차경주장" -> 12
            "등록문화재 > 주거숙박시설(등록문화재)" -> 2
            "기타관광지 > 관광안내소" -> 1
            "유적건조물 > 정치국방 > 성(유적건조물)" -> 2
            "등록문화재 > 인물기념시설(등록문화재)" -> 2
            "등록문화재 > 교육시설(등록문화재)" -> 2
            "자연유산 > 천연기념물 > 지구과학기념물" -> 2
            "중앙행정기관 > 교육부 > 대학교" -> 8
            "유적건조물 > 종교신앙 > 제사유적(유적건조물)" -> 2
            "기타협회및단체 > 종교단체" -> 3
            "유적건조물 > 교통통신 > 통신(유적건조물)" -> 2
            "유적건조물 > 종교신앙 > 기타종교신앙(유적건조물)" -> 2
            "유적건조물 > 주거생활 > 주거지(유적건조물)" -> 2
            "유적건조물 > 주거생활 > 근대주거(유적건조물)" -> 2
            "테마관광지 > 체험관광지" -> 1
            "유적건조물 > 정치국방 > 기타정치국방(유적건조물)" -> 2
            "기타협회및단체 > 종교단체 > 불교단체" -> 3
            "경승지 > 5경/8경/10경/12경(경승지)" -> 1
            "유적건조물 > 인물사건 > 근대사건(유적건조물)" -> 2
            "유적건조물 > 교육문화 > 교육기관(유적건조물)" -> 2
            "테마관광지 > 문화의거리" -> 1
            "기타관광지 > 천문대" -> 1
            "등록문화재 > 업무시설(등록문화재)" -> 2
            "기념물 > 한국전쟁기념비" -> 1
            "유적건조물 > 산업생산 > 근대산업생산(유적건조물)" -> 2
            "등록문화재" -> 2
            "유적건조물 > 종교신앙 > 개신교(유적건조물)" -> 2
            "유적건조물 > 무덤 > 근대무덤(유적건조물)" -> 2
            "자연휴양림 > 개인휴양림" -> 1
            "관광지구" -> 1
            "건물 > 제2종근린생활시설" -> 5
            "교통시설" -> 10
            "유적건조물 > 산업생산 > 요업(유적건조물)" -> 2
            "유적건조물" -> 2
            "유적건조물 > 산업생산 > 제조업(유적건조물)" -> 2
            "자연휴양림" -> 1
            "유적건조물 > 인물사건 > 인물기념(유적건조물)" -> 2
            "자연휴양림 > 국립휴양림" -> 1
            "관광지구 > 안보관광지" -> 1
            "유적건조물 > 무덤 > 왕실무덤(유적건조물)" -> 2
            "자연휴양림 > 지자체휴양림" -> 1
            "경승지 > 경관도로(경승지)" -> 1
            "공원 > 국립공원화장실정보" -> 1
            "등록문화재 > 문화집회시설(등록문화재)" -> 2
            "경승지 > 전망대/조망시설" -> 1
            "자연지명 > 산지 > 산맥" -> 3
            "자연지명 > 산지 > 오름" -> 3
            "스포츠서비스업 > 경기장운영업" -> 9
            "등록문화재 > 종교시설(등록문화재)" -> 2
            "유적건조물 > 인물사건 > 근대인물(유적건조물)" -> 2
            "유적건조물 > 무덤 > 무덤(유적건조물)" -> 2
            "유적건조물 > 교통통신 > 근대교통·통신시설(유적건조물)" -> 2
            "테마관광지 > 문학/영화/드라마 배경지" -> 1
            "유적건조물 > 교육문화 > 근대교육문화(유적건조물)" -> 2
            "기타관광지 > 국립묘지" -> 1
            "공원 > 시립공원/군립공원" -> 1
            "건물 > 관광휴게시설" -> 4
            "기념물 > 야외조각장" -> 1
            "기타관광지 > 등산시설" -> 1
            "유적건조물 > 유물/유적산포지 > 수중유물산포지(유적건조물)" -> 2
            else -> 0
        }
    }
    /**
     * Geocodes the query with the platform geocoder through GeocodeCoroutine and reports the
     * result directly to the listener, ending the chain.
     */
    private fun searchByAddress(address: String) {
        // Clears any cancellation left from an earlier geocode run, so that these results can be
        // delivered.
        cancelled = false
        GeocodeCoroutine.fromLocationNameTask(mContext, address)
        GeocodeCoroutine.setGeocodeResultListener(object : GeocodeCoroutine.Companion.OnResultListener {
            override fun onResult(result: List<Address>) {
                try {
                    // Drops whatever an earlier stage left in the list, so only geocoder results
                    // are delivered.
                    results.clear()
                    if (result.isNotEmpty()) {
                        for (info in result) {
                            // Stops converting entries once a cancel arrives; the finally block
                            // then discards the partial list.
                            if (cancelled) break
                            if (TextUtils.isEmpty(info.adminArea)) continue

                            // The coordinates are concatenated with no separator, so 37.5 and
                            // 127.0 give "userPlace_37.5127.0".
                            val placeId = "userPlace_" + info.latitude + "" + info.longitude
                            var addrs: String? = null
                            // Picks the most specific non-empty area, from sub-locality down to
                            // admin area, and prefixes the country name; a country "X" with only a
                            // locality "Y" gives "X Y".
                            if (!TextUtils.isEmpty(info.subLocality))
                                addrs = info.countryName + " " + info.subLocality
                            else if (!TextUtils.isEmpty(info.locality))
                                addrs = info.countryName + " " + info.locality
                            else if (!TextUtils.isEmpty(info.subAdminArea))
                                addrs = info.countryName + " " + info.subAdminArea
                            else if (!TextUtils.isEmpty(info.adminArea))
                                addrs = info.countryName + " " + info.adminArea
                            if (addrs == null) {
                                addrs = info.getAddressLine(0)
                            }

                            val place = Place(placeId = placeId, shortAddress = addrs)
                            place.latitude = info.latitude
                            place.longitude = info.longitude
                            place.fullAddress = info.getAddressLine(0)
                            // Unlike the Korea-bound lookups, which fix Asia/Seoul, this derives
                            // the timezone from the coordinates.
                            place.timezone = TimezoneHelper.latLngToTimezoneString(info.latitude, info.longitude)
                            results.add(place)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    LogUtil.printStackTrace(e)
                } finally {
                    // A cancelled run delivers nothing and empties the list; otherwise an empty
                    // list becomes onFailure.
                    if (cancelled) {
                        results.clear()
                    } else {
                        mListener?.apply {
                            if (results.isEmpty()) onFailure()
                            else onSuccess(results)
                        }
                    }
                }
            }
        })
        GeocodeCoroutine.setGeocodeCancelListener(object : GeocodeCoroutine.Companion.OnCancelListener {
            override fun onCancel() {
                // This only raises the flag; the result callback checks it per entry and again in
                // its finally block.
                cancelled = true
            }
        })
    }
    /**
     * Matches the whole query exactly against a fixed list of 13 names, so an added space or
     * suffix no longer matches. These names route the chain to the place server before the tourist
     * search.
     */
    private fun isProvinceName(query: String): Boolean {
        return query == "파리" || query == "뉴욕" || query == "콜롬비아" || query == "로마"
                || query == "그리스" || query == "교토" || query == "방콕" || query == "세부"
                || query == "베이징" || query == "북경" || query == "파타야" || query == "우한"
                || query == "상하이"
    }
    /**
     * Queries the tourist-site service and appends ranked sights to the current results instead of
     * replacing them. It is reached from searchDistrict, or from searchFinePlace for listed names.
     */
    private fun searchTouristSite(query: String){
        // The previous call is not cancelled here, because it has already completed when this runs
        // from another stage's callback.
        request = PlaceRetrofitClient.instance?.service?.getTouristSiteSearch(keyword = query)
        request?.enqueue(object: Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                try {
                    if(response.isSuccessful && response.body() != null) {
                        val jsonHelper = JsonHelper.getInstance()
                        val jsonObject = response.body()
                        LogUtil.e("WeatherLibrary","PlaceSearchManager >> searchTouristSite > response body : $jsonObject")
                        if(jsonObject != null) {
                            val response = jsonHelper.getAsJsonObject(jsonObject, "response")
                            if(response != null) {
                                val status = jsonHelper.getAsString(response, "status")
                                // The status comparison ignores case, so "ok" is accepted as well.
                                if(status.equals("OK", true)){
                                    val result = jsonHelper.getAsJsonObject(response, "result")
                                    if(result != null) {
                                        val jsonArray = jsonHelper.getAsJsonArray(result, "items")
                                        if(jsonArray != null) {
                                            val foundPlaces: ArrayList<Place> = ArrayList()
                                            for (i in jsonArray) {
                                                val item = i.asJsonObject
                                                val address = jsonHelper.getAsJsonObject(item, "address")
                                                val parcel = if(address != null) jsonHelper.getAsString(address, "parcel") else null
                                                // Items without a parcel address are dropped,
                                                // because the short address is built from it.
                                                if(parcel == null || parcel.isEmpty()) continue
                                                val point = jsonHelper.getAsJsonObject(item, "point")
                                                if(point == null) continue
                                                val lat = jsonHelper.getAsDouble(point, "y")
                                                val lng = jsonHelper.getAsDouble(point, "x")
                                                // toInt truncates, so the accepted box is latitude
                                                // 33.0 to below 39 and longitude 124.0 to below 133;
                                                // a latitude of 38.9 passes and 32.99 fails.
                                                if(lat.toInt() !in 33..38) continue
                                                if(lng.toInt() !in 124..132) continue
                                                val placeId = jsonHelper.getAsString(item, "id")
                                                val name = jsonHelper.getAsString(item, "title")
                                                val category = jsonHelper.getAsString(item, "category")
                                                val sb = StringBuilder()
                                                try {
                                                    val accurateArr = parcel.split(" ")
                                                    for(ac in accurateArr){
                                                        // Keeps the parcel tokens before the first
                                                        // lot-number token: one starting with a digit or
                                                        // '-', with "산" followed by a digit or '-', or
                                                        // exactly "산". Tokens "A", "B", "산12" give "A B".
                                                        if(Pattern.matches("^[\\d-].*$", ac)) break
                                                        else if(Pattern.matches("^산[\\d-].*$",ac)) break
                                                        else if(ac == "산") break
                                                        sb.append(ac)
                                                        sb.append(" ")
                                                    }
                                                }catch (e: Exception) { LogUtil.printStackTrace(e) }
                                                // Drops the trailing space left by the loop, along
                                                // with any control characters at either end.
                                                val addrs = sb.toString().trim { it <= ' ' }
                                                val place = Place(placeId = placeId, shortAddress = addrs)
                                                place.latitude = lat
                                                place.longitude = lng
                                                place.fullAddress = place.address
                                                place.timezone = "Asia/Seoul"
                                                place.placeName = name
                                                place.placeType = "지역_검색_관광지"
                                                // A priority of 0 means the category is not listed,
                                                // and such sights are not kept.
                                                place.categoryPriority = getCategoryPriority(category)
                                                if(place.categoryPriority > 0) {
                                                    foundPlaces.add(place)
                                                }
                                            }
                                            if(foundPlaces.isNotEmpty()) {
                                                if(foundPlaces.size > 1) {
                                                    // sortWith is stable, so places with equal priority
                                                    // keep their response order.
                                                    foundPlaces.sortWith(CategoryPriorityComparator())
                                                }
                                                //중복 제거
                                                val arr = foundPlaces.distinctBy { it.placeName }
                                                // Sights are appended after whatever results are
                                                // already present, district results on the usual
                                                // route.
                                                results.addAll(arr)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                }finally {
                    // Nothing found, including district results, so the place server is tried
                    // next unless it already ran for a listed name. Otherwise the district and
                    // tourist results go out together.
                    if(results.isEmpty()) {
                        //장소명 1자일 경우에는 정보 보여주지 않음..
                        if(isProvinceName(query)){
                            // Stopping here for listed names prevents a loop: searchFinePlace
                            // hands listed names to this method, so without this branch the two
                            // would keep calling each other.
                            mListener?.onFailure()
                        }else if(query.length > 1){
                            searchFinePlace(query)
                        }
                    }else mListener?.onSuccess(results)
                }
            }
            // A cancelled call stays silent, because the search that cancelled it now owns the
            // listener. For listed names, whatever is already in results is delivered.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                if(!call.isCanceled) {
                    if(isProvinceName(query)){
                        if(results.isEmpty()) mListener?.onFailure() else mListener?.onSuccess(results)
                    }else if(query.length > 1){
                        searchFinePlace(query)
                    }
                }
            }
        })
    }
    /**
     * Entry point for text input. Empty text reports onFailure, text containing any bare consonant
     * or vowel jamo is ignored, and anything else starts searchDistrict.
     */
    fun onSearchTextChanged(s: CharSequence){
        LogUtil.e("WeatherLibrary","PlaceSearchManager >> onSearchTextChanged > keyword : $s")
        val initial = charArrayOf('ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ')
        val medialVowels = charArrayOf('ㅏ', 'ㅐ', 'ㅑ', 'ㅒ', 'ㅓ', 'ㅔ', 'ㅕ', 'ㅖ', 'ㅗ', 'ㅘ', 'ㅙ', 'ㅚ', 'ㅛ', 'ㅜ', 'ㅝ', 'ㅞ', 'ㅟ', 'ㅠ', 'ㅡ', 'ㅢ', 'ㅣ')
        if(!TextUtils.isEmpty(s)) {
            // 낱자(자음/모음)가 포함된 입력은 검색하지 않음
            var reload = false
            // "서우ㄹ" contains 'ㄹ' and is skipped without a listener call, while "서울" searches.
            // Compound jamo such as 'ㄳ' are not in either array, so they do not block a search.
            for(i in s) {
                if(initial.contains(i) || medialVowels.contains(i)){
                    reload = true
                    break
                }
            }

            if(!reload){
                searchDistrict(s.toString())
            }
        }else {
            mListener?.onFailure()
        }
    }
    /**
     * First stage: a district lookup whose results are then extended or replaced by later stages.
     * It can also be called directly, without the jamo check.
     */
    fun searchDistrict(query: String){
        LogUtil.e("WeatherLibrary","PlaceSearchManager >> searchPlace > query : $query")
        if(TextUtils.isEmpty(query)) return
        // A single-character query starts no request and makes no listener call.
        if(query.length > 1) {
            request?.let {
                // Cancelling the old call makes its onFailure see isCanceled and stay silent, so
                // it cannot continue the chain against this query's results.
                if(it.isExecuted) {
                    it.cancel()
                }
            }
            try{
                // Stops any geocode run left from a previous chain; exceptions from the cancel are
                // only logged.
                GeocodeCoroutine.cancelJob()
            }catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
            // The flag must start false for each query, because items only ever set it to true.
            districtResultIncomplete = false
            request = PlaceRetrofitClient.instance?.service?.getDistrictSearch(keyword = query)
            request?.enqueue(object: Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    try {
                        // Cleared on every response, so a failed parse still leaves an empty list
                        // rather than an older query's places.
                        results.clear()
                        if(response.isSuccessful && response.body() != null) {
                            val jsonHelper = JsonHelper.getInstance()
                            val jsonObject = response.body()
                            LogUtil.e("WeatherLibrary","PlaceSearchManager >> vworld > response body : $jsonObject")
                            if(jsonObject != null) {
                                val response = jsonHelper.getAsJsonObject(jsonObject, "response")
                                if(response != null) {
                                    val status = jsonHelper.getAsString(response, "status")
                                    if(status.equals("OK", true)){
                                        val result = jsonHelper.getAsJsonObject(response, "result")
                                        if(result != null) {
                                            val jsonArray = jsonHelper.getAsJsonArray(result, "items")
                                            if(jsonArray != null) {
                                                for (i in jsonArray) {
                                                    val item = i.asJsonObject
                                                    val point = jsonHelper.getAsJsonObject(item, "point")
                                                    if(point == null) continue
                                                    val lat = jsonHelper.getAsDouble(point, "y")
                                                    val lng = jsonHelper.getAsDouble(point, "x")
                                                    // An item outside the box is skipped but recorded,
                                                    // so a query that matched only such items goes
                                                    // straight to the place server.
                                                    if (lat.toInt() !in 33..38) {
                                                        districtResultIncomplete = true
                                                        continue
                                                    }
                                                    if (lng.toInt() !in 124..132) {
                                                        districtResultIncomplete = true
                                                        continue
                                                    }
                                                    val placeId = jsonHelper.getAsString(item, "id")
                                                    val alias = jsonHelper.getAsString(item, "title")
                                                    // Items without an id or a title are skipped, since
                                                    // they cannot form an identifiable Place.
                                                    if (placeId.isBlank() || alias.isBlank()) continue
                                                    var tempAlias = alias
                                                    try{
                                                        val accurateArr = alias.split(" ")
                                                        val index = accurateArr.size
                                                        // Only the last token is removed, and only when it
                                                        // looks like a lot number and other tokens precede
                                                        // it: "A B 12-3" becomes "A B", while a lone "12-3"
                                                        // is kept.
                                                        if(index > 1){
                                                            if(Pattern.matches("^[\\d-].*$", accurateArr[index-1]) || Pattern.matches("^산[\\d-].*$",accurateArr[index-1])){
                                                                val sb = StringBuilder()
                                                                for(x in 0 until index-1) {
                                                                    sb.append(accurateArr[x])
                                                                    sb.append(" ")
                                                                }
                                                                tempAlias = sb.toString().trim { it <= ' ' }
                                                            }
                                                        }
                                                    }catch (e: Exception) { LogUtil.printStackTrace(e) }
                                                    val place = Place(placeId = placeId, shortAddress = tempAlias)
                                                    place.latitude = lat
                                                    place.longitude = lng
                                                    place.fullAddress = tempAlias
                                                    // Every item passed the Korean coordinate box, so
                                                    // the timezone is fixed instead of computed.
                                                    place.timezone = "Asia/Seoul"
                                                    results.add(place)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }finally {
                        // Chooses the next stage. An empty result caused by out-of-box items, or a
                        // listed name, goes to the place server; everything else goes to tourist
                        // search, which later delivers the district results together with its own.
                        if (query.length > 1) {
                            if (districtResultIncomplete && results.isEmpty()) {
                                searchFinePlace(query)
                            } else if (isProvinceName(query)) {
                                searchFinePlace(query)
                            } else {
                                searchTouristSite(query)
                            }
                        } else {
                            mListener?.onFailure()
                        }
                    }
                }
                // If this call was cancelled by a newer search, nothing happens; otherwise the
                // failure is treated like an empty district result.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if(!call.isCanceled) {
                        results.clear()
                        if(query.length > 1) {
                            if (isProvinceName(query)) {
                                searchFinePlace(query)
                            } else {
                                searchTouristSite(query)
                            }
                        }else{
                            mListener?.onFailure()
                        }
                    }
                }
            })
        }
    }
    /**
     * Searches the app's place server with the query and the device language. It can hand off to
     * tourist search for listed names or to the geocoder when nothing is found.
     */
    fun searchFinePlace(query: String){
        if(TextUtils.isEmpty(query)) return
        if(query.length > 1) {
            request?.let {
                if(it.isExecuted) {
                    it.cancel()
                }
            }
            try{
                GeocodeCoroutine.cancelJob()
            }catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
            val body = JsonObject()
            // The language code comes from the default locale, for example "ko" or "en".
            body.addProperty("langCode", Locale.getDefault().language)
            body.addProperty("keyword", query)
            // Dust searches restrict the server to Korean places.
            if(mIsDustSearch){
                body.addProperty("limitByCountry", "KR")
            }
            request = ApiClient.getInstance()?.service?.getPlaceSearch(body)
            request?.enqueue(object: Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    try {
                        results.clear()
                        if(response.isSuccessful && response.body() != null) {
                            val jsonHelper = JsonHelper.getInstance()
                            val jsonObject = response.body()
                            // Returning inside try still runs the finally block, so an empty body
                            // continues the chain with an empty list.
                            if(jsonHelper.isJsonEmpty(jsonObject)) return
                            LogUtil.e("WeatherLibrary","PlaceSearchManager >> Fine > response object : $jsonObject")
                            // Only result code "0000" is parsed. A missing data object throws, the
                            // exception is logged, and the finally block still chooses the next
                            // stage.
                            if("0000"==jsonHelper.getAsString(jsonObject!!, "resultCode")) {
                                val data = jsonHelper.getAsJsonObject(jsonObject, "data")
                                val places = jsonHelper.getAsJsonArray(data!!, "places")

                                if(!jsonHelper.isJsonEmpty(places)){
                                    for(idx in 0 until places!!.size()){
                                        val item = places.get(idx).asJsonObject
                                        val fullName = jsonHelper.getAsString(item, "fullName")
                                        var shortName = jsonHelper.getAsString(item, "shortName")
                                        // A blank shortName falls back to fullName, and entries
                                        // with neither are skipped.
                                        if(shortName.isEmpty()) shortName = fullName

                                        if(fullName.isEmpty() && shortName.isEmpty()) continue

                                        // The server id is prefixed the same way the geocoder ids
                                        // are.
                                        val placeId = "userPlace_" + jsonHelper.getAsString(item, "placeId")
                                        val latitude = jsonHelper.getAsDouble(item, "latitude")
                                        val longitude = jsonHelper.getAsDouble(item, "longitude")
                                        val place = Place(placeId = placeId, shortAddress = shortName)
                                        place.placeName = jsonHelper.getAsString(item, "placeName")
                                        place.latitude = latitude
                                        place.longitude = longitude
                                        // fullAddress uses fullName when it is present, and
                                        // otherwise the short name chosen above.
                                        if (fullName.isNotEmpty()) place.fullAddress = fullName
                                        else if (shortName.isNotEmpty()) place.fullAddress = shortName
                                        val timezone = TimezoneHelper.latLngToTimezoneString(place.latitude, place.longitude)
                                        place.timezone = timezone
                                        results.add(place)
                                    }
                                }
                            }
                        }
                    }catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }finally {
                        // Listed names always continue to tourist search, which appends to these
                        // results. An empty non-dust result falls back to the geocoder, and
                        // anything else is delivered, including an empty list for dust searches.
                        if(isProvinceName(query)){
                            searchTouristSite(query)
                        }else if(results.isEmpty() && mIsDustSearch.not()) {
                            searchByAddress(query)
                        }else{
                            mListener?.onSuccess(results)
                        }
                    }
                }
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // Unless the call was cancelled, listed names continue to tourist-site
                    // search.
                    if(!call.isCanceled) {
                        results.clear()
                        if(isProvinceName(query)){
                            searchTouristSite(query)
                        }else if(mIsDustSearch.not()) {
                            searchByAddress(query)
                        }
                    }
                }
            })
        }
    }
}
