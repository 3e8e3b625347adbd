/*
 * Builds one block of weather index rows from a list of index entries and lets the rows be
 * switched into and out of a favorites editing mode. All building happens in the constructor: when
 * the list is non-empty it inflates the layout and sets the header. It then fills each entry's
 * title, icon and string type from its id, sorts the list if asked, and adds one IndicesItemView
 * per entry, tagged with that entry's id. The edit methods later find rows only by that tag.
 * startEditMode wires each star's clicks through toggleFavorite to favoritesListener, and
 * checkedFavorites and endEditMode update the same tagged rows. binding is assigned only for a
 * non-empty list, so calling any of these methods on a view built from an empty list throws
 * UninitializedPropertyAccessException.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.iterator

import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.IndicesViewBinding
import com.lantatix.util.GraphicsUtil
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.activity.WeatherIndicesActivity
import com.valdavia.weatherlibrary.data.IndicesFavorites
import com.valdavia.weatherlibrary.data.WeatherIndices
import com.valdavia.weatherlibrary.interfaces.OnFavoritesListener

import java.util.Collections
import java.util.Comparator

/**
 * 기상지수 상세블럭 디자인
 *
 */
class IndicesView(
    context: Context, title: String?, listData: ArrayList<WeatherIndices>, placeKey: String?, sortType: Int, listener: OnFavoritesListener?
) :
    FrameLayout(context) {
    /**
     * Stays null until setOnFavoritesAddListener is called. The constructor's listener is not
     * stored here; it goes only to each row through setIndexData. Because toggleFavorite uses safe
     * calls, star clicks do nothing until this is set.
     */
    private var favoritesListener: OnFavoritesListener? = null
    /**
     * Assigned only inside init when listData is non-empty. checkedFavorites, startEditMode and
     * endEditMode all read it without a check.
     */
    lateinit var binding: IndicesViewBinding

    /**
     * Starts WeatherIndicesActivity with the given placeKey and ignores the view argument. It is
     * wired to the more button only when the title matches the first indices title string.
     */
    private fun openMoreIndices(context: Context, placeKey: String?, view: View) {
        WeatherIndicesActivity.startActivity(context, placeKey)
    }

    /**
     * Picks add or remove from the star's current selected state and does not flip that state
     * itself. The selection is changed only when checkedFavorites or startEditMode sets it, so the
     * listener side must report back for the star to change.
     */
    private fun toggleFavorite(idTag: String, view: View) {
        if (view.isSelected) {
            //삭제
            favoritesListener?.onRemove(view, idTag)
        } else {
            //추가
            favoritesListener?.onAdd(view, idTag)
        }
    }

    /**
     * Rows are matched by comparing their tag, which init sets to the entry id, against id. Only
     * the first matching row is updated, and an unknown id changes nothing. For example,
     * checkedFavorites("frozenIndex", true) selects the star on the frozenIndex row and stops.
     */
    fun checkedFavorites(id: String, checked: Boolean) {
        binding.llViewIndicesBody.iterator().forEach { view ->
            if (view !is IndicesItemView) {
                // Works as a continue, because a labelled return inside the inline forEach skips
                // only this child.
                return@forEach
            }
            if (view.tag == id) {
                view.itemBinding.ivIndicesFavorites.isSelected = checked

                // A plain return inside the inline forEach leaves checkedFavorites itself, so
                // later rows with the same tag are never visited.
                return
            }
        }
    }

    /**
     * 즐겨찾기 설정모드 종료
     */
    fun endEditMode() {
        // Puts every row back to normal display: the icon group is shown, the move and star
        // buttons are hidden, and the row is clickable again. The star click listener set in
        // startEditMode stays attached but cannot be reached while hidden.
        binding.llViewIndicesBody.iterator().forEach { view ->
            if (view is IndicesItemView) {
                view.itemBinding.apply {
                    groupIcon.visibility = View.VISIBLE
                    ivIndicesMoveBtn.visibility = View.GONE
                    ivIndicesFavorites.visibility = View.GONE
                    root.isClickable = true
                }
            }
        }
    }

    fun setOnFavoritesAddListener(listener: OnFavoritesListener) {
        this.favoritesListener = listener
    }

    /**
     * Each row is put into edit layout, and its star is selected only when its tag equals some
     * indexId in favoritesData. The move button is shown only on those favorite rows and only when
     * showMove is true; other rows' move buttons keep their current visibility. For example, with
     * favorites [a, c] and rows a, b, c, rows a and c are selected and b is not.
     */
    fun startEditMode(favoritesData: ArrayList<IndicesFavorites>, showMove: Boolean) {
        binding.llViewIndicesBody.iterator().forEach { view ->
            if (view is IndicesItemView) {
                // Captured for the click lambda below. A null tag becomes the string "null" here
                // and would match no favorite.
                var indexId = view.tag.toString()
                view.itemBinding.apply {
                    groupIcon.visibility = View.GONE
                    ivIndicesFavorites.visibility = View.VISIBLE
                    // Reset before matching, so a row that was a favorite in an earlier edit
                    // session does not stay selected after it leaves favoritesData.
                    ivIndicesFavorites.isSelected = false
                    for (indicesFavorites in favoritesData) {
                        if (view.tag == indicesFavorites.indexId) {
                            ivIndicesFavorites.isSelected = true
                            if (showMove) {
                                ivIndicesMoveBtn.visibility = View.VISIBLE
                            }

                            // Stops at the first match, so duplicate entries in favoritesData have
                            // no further effect.
                            break
                        }
                    }
                    // Replaces any earlier listener on each call, so repeated startEditMode calls
                    // do not stack handlers.
                    ivIndicesFavorites.setOnClickListener { v ->
                        toggleFavorite(indexId, v)
                    }
                    // The row stops taking clicks while editing, and endEditMode sets it back to
                    // true.
                    root.isClickable = false
                }
            }
        }
    }

    // 정렬 비교용 Comparator 인터페이스 구현
    inner class TitleComparator : Comparator<WeatherIndices> {
        /**
         * Orders by title with String.compareTo, so titles "B" and "A" give a positive result and
         * "A" sorts first. A null entry or null title raises an exception that is caught and
         * logged, and the pair is then reported as equal (0).
         */
        override fun compare(indices1: WeatherIndices?, indices2: WeatherIndices?): Int {
            return try {
                indices1!!.title!!.compareTo(indices2!!.title!!)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                0
            }
        }
    }

    // 정렬 비교용 Comparator 인터페이스 구현
    inner class GoodIndexAscComparator : Comparator<WeatherIndices> {
        /**
         * Orders by goodIndex from smallest to largest using its compareTo, so goodIndex values 3
         * and 1 put the entry with 1 first. A null entry or null goodIndex is logged and treated
         * as equal.
         */
        override fun compare(indices1: WeatherIndices?, indices2: WeatherIndices?): Int {
            return try {
                indices1!!.goodIndex!!.compareTo(indices2!!.goodIndex!!)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                0
            }
        }
    }

    // 정렬 비교용 Comparator 인터페이스 구현
    inner class GoodIndexDescComparator : Comparator<WeatherIndices> {
        override fun compare(indices1: WeatherIndices?, indices2: WeatherIndices?): Int {
            return try {
                // The arguments are swapped compared with the ascending comparator, giving largest
                // goodIndex first. Nulls are handled the same way, by logging and returning 0.
                indices2!!.goodIndex!!.compareTo(indices1!!.goodIndex!!)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                0
            }
        }
    }

    /**
     * Runs all setup in construction order: header, then id mapping, then sort, then rows, then
     * attaching the layout. Nothing can be rebuilt afterwards, because there is no other method
     * that fills rows.
     */
    init {
        // An empty list leaves the view with no children and binding uninitialized.
        if (listData.size > 0) {
            // Inflated without a parent. The root is attached to this FrameLayout only at the end,
            // after every row is in place.
            binding = IndicesViewBinding.inflate(LayoutInflater.from(context))
            // Becomes true for sortType 1, 2 or 3 and is handed to each row. Any other sortType
            // keeps the caller's order and passes false.
            var sortGoodIndex = false
            // TextUtils.isEmpty is true for both null and "", and in either case the header title
            // and the more button are both hidden.
            if (TextUtils.isEmpty(title)) {
                binding.tvViewIndicesTitle.visibility = View.GONE
                binding.tvMoreBtn.visibility = View.GONE
            } else {
                binding.tvViewIndicesTitle.text = title
                // The more button is made visible and wired only for this one title string. For
                // any other non-empty title, the button keeps the visibility the layout gives it.
                if (title == context.getString(R.string.weatherlib_detail_indices_title1)) {
                    binding.tvMoreBtn.visibility = View.VISIBLE
                    binding.tvMoreBtn.setOnClickListener { v ->
                        openMoreIndices(
                            context, placeKey, v
                        )
                    }
                }
            }

            // Everything from id mapping to attaching the layout is under this one try. Any
            // exception here, including an unknown id, hides the whole block instead of just one
            // row.
            try {
                // 지수 id 별 title 설정
                for (one in listData) {
                    // An entry with an empty id is skipped here and keeps whatever title, image
                    // and type it already had. It still goes through sorting and gets a row.
                    if (one.id.isNotEmpty()) {
                        // Each known id sets three values on the entry in place: a localized
                        // title, an icon drawable and an indexStringType number. The row reads
                        // these later through setIndexData, and the title is also what
                        // TitleComparator sorts on.
                        when (one.id) {
                            "frozenIndex" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_life_item_text3)
                                // Several ids share a drawable. weatherlib_life_freezing is used
                                // only here, while weatherlib_life_flu and weatherlib_life_lungs
                                // each serve more than one id below.
                                one.imageResId = R.drawable.weatherlib_life_freezing
                                one.indexStringType = 4
                            }

                            "foodPoisoningIndex" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_life_item_text2)
                                one.imageResId = R.drawable.weatherlib_life_food
                                one.indexStringType = 6
                            }

                            "airPollutionIndex" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_life_item_text1)
                                one.imageResId = R.drawable.weatherlib_life_air
                                one.indexStringType = 5
                            }

                            "inflWhoIndex" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_health_item_text1)
                                one.imageResId = R.drawable.weatherlib_life_flu
                                one.indexStringType = 4
                            }

                            "skinWhoIndex" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_health_item_text2)
                                one.imageResId = R.drawable.weatherlib_life_skin
                                one.indexStringType = 4
                            }

                            "asthmaWhoIndex" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_health_item_text3)
                                one.imageResId = R.drawable.weatherlib_life_lungs
                                one.indexStringType = 4
                            }

                            "brainWhoIndex" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_health_item_text4)
                                one.imageResId = R.drawable.weatherlib_life_brain
                                one.indexStringType = 4
                            }

                            "flowerWhoIndexs" -> {
                                // Matched only when the incoming id is exactly this string,
                                // including its final letter s.
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_health_item_text5)
                                one.imageResId = R.drawable.weatherlib_life_flower
                                one.indexStringType = 4
                            }

                            "weatherlib_life_car" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_driving_trip)
                                one.imageResId = R.drawable.weatherlib_life_car
                                one.indexStringType = 0
                            }

                            "weatherlib_life_mosquito" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_mosquito)
                                one.imageResId = R.drawable.weatherlib_life_mosquito
                                one.indexStringType = 2
                            }

                            "weatherlib_life_golf" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_golf)
                                one.imageResId = R.drawable.weatherlib_life_golf
                                one.indexStringType = 0
                            }

                            "weatherlib_life_water" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_thirst)
                                one.imageResId = R.drawable.weatherlib_life_water
                                one.indexStringType = 2
                            }

                            "weatherlib_life_fishing" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_fishing)
                                one.imageResId = R.drawable.weatherlib_life_fishing
                                one.indexStringType = 0
                            }

                            "weatherlib_life_allergy_grass" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_allergy_grass)
                                one.imageResId = R.drawable.weatherlib_life_allergy_grass
                                one.indexStringType = 3
                                // isAllergyIndex is set to true only in the five allergy branches.
                                // Every other branch leaves the entry's existing isAllergyIndex
                                // value untouched.
                                one.isAllergyIndex = true
                            }

                            "weatherlib_life_allergy_virus" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_allergy_virus)
                                one.imageResId = R.drawable.weatherlib_life_allergy_virus
                                one.indexStringType = 3
                                one.isAllergyIndex = true
                            }

                            "weatherlib_life_allergy_tree" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_allergy_tree)
                                one.imageResId = R.drawable.weatherlib_life_allergy_tree
                                one.indexStringType = 3
                                one.isAllergyIndex = true
                            }

                            "weatherlib_life_allergy_dust" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_allergy_dust)
                                one.imageResId = R.drawable.weatherlib_life_allergy_dust
                                one.indexStringType = 3
                                one.isAllergyIndex = true
                            }

                            "weatherlib_life_allergy_mugwort" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_allergy_mugwort)
                                one.imageResId = R.drawable.weatherlib_life_allergy_mugwort
                                one.indexStringType = 3
                                one.isAllergyIndex = true
                            }

                            "weatherlib_life_bbq" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_bbq)
                                one.imageResId = R.drawable.weatherlib_life_bbq
                                one.indexStringType = 0
                            }

                            "weatherlib_life_airplane" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_travel)
                                one.imageResId = R.drawable.weatherlib_life_airplane
                                one.indexStringType = 1
                            }

                            "weatherlib_life_hiking" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_hiking)
                                one.imageResId = R.drawable.weatherlib_life_hiking
                                one.indexStringType = 0
                            }

                            "weatherlib_life_ship" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_ship)
                                one.imageResId = R.drawable.weatherlib_life_ship
                                one.indexStringType = 0
                            }

                            "weatherlib_life_grass" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_lawn_mowing)
                                one.imageResId = R.drawable.weatherlib_life_grass
                                one.indexStringType = 0
                            }

                            "weatherlib_life_star" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_star)
                                one.imageResId = R.drawable.weatherlib_life_star
                                one.indexStringType = 0
                            }

                            "weatherlib_life_ski" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_ski)
                                one.imageResId = R.drawable.weatherlib_life_ski
                                one.indexStringType = 0
                            }

                            "weatherlib_life_tennis" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_tennis)
                                one.imageResId = R.drawable.weatherlib_life_tennis
                                one.indexStringType = 0
                            }

                            "weatherlib_life_bike" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_bike)
                                one.imageResId = R.drawable.weatherlib_life_bike
                                one.indexStringType = 0
                            }

                            "weatherlib_life_skate" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_skate)
                                one.imageResId = R.drawable.weatherlib_life_skate
                                one.indexStringType = 0
                            }

                            "weatherlib_life_heart" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_heart_health)
                                one.imageResId = R.drawable.weatherlib_life_heart
                                one.indexStringType = 0
                            }

                            "weatherlib_life_beach" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_beach)
                                one.imageResId = R.drawable.weatherlib_life_beach
                                one.indexStringType = 0
                            }

                            "weatherlib_life_dog" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_dog_walking)
                                one.imageResId = R.drawable.weatherlib_life_dog
                                one.indexStringType = 0
                            }

                            "weatherlib_life_running" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_running)
                                one.imageResId = R.drawable.weatherlib_life_running
                                one.indexStringType = 0
                            }

                            "weatherlib_life_schoolbus" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_school_bus)
                                one.imageResId = R.drawable.weatherlib_life_schoolbus
                                one.indexStringType = 0
                            }

                            "weatherlib_life_arthritis" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_arthritis)
                                one.imageResId = R.drawable.weatherlib_life_arthritis
                                one.indexStringType = 3
                            }

                            "weatherlib_life_asthma" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_asthma)
                                one.imageResId = R.drawable.weatherlib_life_asthma
                                one.indexStringType = 3
                            }

                            "weatherlib_life_cold" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_cold)
                                // Shares the flu drawable with inflWhoIndex and
                                // weatherlib_life_flu, so these rows show the same icon with
                                // different titles.
                                one.imageResId = R.drawable.weatherlib_life_flu
                                one.indexStringType = 3

                            }

                            "weatherlib_life_headake" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_migraine)
                                one.imageResId = R.drawable.weatherlib_life_headake
                                one.indexStringType = 3
                            }

                            "weatherlib_life_lungs" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_lungs)
                                one.imageResId = R.drawable.weatherlib_life_lungs
                                one.indexStringType = 3

                            }

                            "weatherlib_life_noise" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_sinus_headache)
                                one.imageResId = R.drawable.weatherlib_life_noise
                                one.indexStringType = 3

                            }

                            "weatherlib_life_flu" -> {
                                one.title =
                                    context.getString(R.string.weatherlib_detail_indices_global_flu)
                                one.imageResId = R.drawable.weatherlib_life_flu
                                one.indexStringType = 3

                            }

                            else -> {
                                // One unrecognised id aborts the whole block. For example, ten
                                // valid ids plus "xyz" throws here, the catch below hides this
                                // view, and none of the rows is shown.
                                throw IllegalStateException("Unexpected value: " + one.id)
                            }
                        }
                    }
                }
                // Collections.sort reorders the caller's listData in place. The caller's list
                // keeps this order after construction.
                when (sortType) {
                    1 -> {
                        Collections.sort(listData, TitleComparator())
                        sortGoodIndex = true
                    }

                    2 -> {
                        Collections.sort(listData, GoodIndexAscComparator())
                        sortGoodIndex = true
                    }

                    3 -> {
                        Collections.sort(listData, GoodIndexDescComparator())
                        sortGoodIndex = true
                    }
                }
                // Clears the freshly inflated body so that it contains only the rows added below.
                binding.llViewIndicesBody.removeAllViews()
                // Each entry has its own try, so an entry that fails while its row is built or
                // filled is logged and left out while the remaining entries still get rows.
                for (one in listData) {
                    try {
                        val id = one.id
                        // An exception from this constructor falls to the outer catch of this
                        // iteration and skips only this entry.
                        val indicesItemView = IndicesItemView(context)
                        // 아래 코드 안되면  일부 데이터 생기지 않음[] [주의]
                        try {
                            // The row receives the constructor's listener and the sortGoodIndex
                            // flag, together with the titles and icons filled in above.
                            indicesItemView.setIndexData(one, sortGoodIndex, listener);
                            // The tag must be the entry id, because checkedFavorites and
                            // startEditMode locate rows and favorites only by comparing this tag.
                            indicesItemView.setTag(id)
                            binding.llViewIndicesBody.addView(indicesItemView)
                        } catch (e: Exception) {
                            LogUtil.printStackTrace(e)
                        }
                    } catch (e: Exception) {
                        LogUtil.printStackTrace(e)
                    }
                }
                // Runs on the root after all rows have been added, so the rows are included in
                // whatever it applies to the view tree.
                GraphicsUtil.setTypepace(binding.root)
                // Attaching happens only when every earlier step in the outer try completed.
                addView(binding.root)
            } catch (e: Exception) {
                // The block is hidden and the inflated root is never attached, so a failure
                // anywhere above leaves an empty, gone view.
                this.visibility = View.GONE
                LogUtil.printStackTrace(e)
            }
        }
    }
}
