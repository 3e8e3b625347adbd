/*
 * Renders one weather index as a row with an icon, a title and a colored grade label, and opens a
 * detail popup when the row is tapped. setIndexData does all the work: it stores the item, picks a
 * table of grade labels and theme colors from the item's string type, and maps the item's level
 * onto that table. Items with layout type 2 instead build a multi-colored label from a JSON array
 * of child entries. The binding is inflated once, when the view is built, and attached as the only
 * child on each bind. setFavorites reads the stored item, so it must follow setIndexData.
 */
package com.valdavia.weatherlibrary.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.IndicesItemViewBinding
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.data.IndicesFavorites
import com.valdavia.weatherlibrary.data.WeatherIndices
import com.valdavia.weatherlibrary.dialog.IndicesPopupDialog
import com.valdavia.weatherlibrary.interfaces.OnFavoritesListener
import com.valdavia.weatherlibrary.util.JsonHelper
import com.valdavia.weatherlibrary.util.ThemeColorManager
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import com.valdavia.weatherlibrary.util.WeatherUtil
import kotlin.ranges.coerceAtLeast

/**
 * A FrameLayout wrapper whose visible content is the inflated binding root, which is added as a
 * child only inside setIndexData.
 */
class IndicesItemView  constructor(context: Context) : FrameLayout(context) {
    /**
     * Set only by setIndexData; calling setFavorites first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mIndicesItem: WeatherIndices
    /**
     * Inflated without a parent, so the root is not part of this layout until setIndexData adds
     * it.
     */
    var itemBinding: IndicesItemViewBinding = IndicesItemViewBinding.inflate(LayoutInflater.from(context))

    /**
     * A null listener is ignored and the old one stays. setIndexData replaces the root's click
     * listener with its popup handler, so this only takes effect when called after it.
     */
    fun setClickListener(l: OnClickListener?) {
        if (l != null) {
            itemBinding.root.setOnClickListener(l)
        }
    }

    /**
     * Writes straight into the stored item object, so whoever else holds that same WeatherIndices
     * sees the change.
     */
    fun setFavorites(isFavorites: Boolean) {
        mIndicesItem.favorites = isFavorites
    }

    /**
     * Binds one item: an empty title hides the view, and any other title fills in the icon, title,
     * grade text and the click popup. The favorites listener is passed on to the popup only when
     * the row is tapped.
     */
    fun setIndexData(data: WeatherIndices, showFavorites: Boolean, l: OnFavoritesListener?) {
        mIndicesItem = data
        val jsonHelper = JsonHelper.getInstance()

        // run makes the Context the receiver, so getString inside the local function resolves
        // against it.
        context.run {
            val themeColorManager = ThemeColorManager.getInstance(this)

            val id = mIndicesItem.id
            val title = mIndicesItem.title
            val imageResId = mIndicesItem.imageResId
            val indexStringType = mIndicesItem.indexStringType
            val isAllergyIndex = mIndicesItem.isAllergyIndex


            // An empty title is treated as "no data", and the view is set to GONE at the end.
            if (title.isNotEmpty()) {
                val ascending = mIndicesItem.ascending
                // These are defaults only; setTextGradeStringArray always replaces the labels and
                // may replace the colors. Label slot i pairs with color slot i.
                var indexDegreeString = Array(5) { "" }
                var indexDegreeColorResId = IntArray(5)
                var indexGrade = 0
                var indexGradeMax = 0
                var indexValue = mIndicesItem.value
                var indexLevel = mIndicesItem.gradeId
                val layoutType = mIndicesItem.layoutType

                // Types 1, 2 and 3 keep this five-color palette. Types 4, 5 and 6 swap in a
                // four-color one that leaves out text_3.
                indexDegreeColorResId[0] = themeColorManager.getModeColor("weatherlib_life_sun_text_1")
                indexDegreeColorResId[1] = themeColorManager.getModeColor("weatherlib_life_sun_text_2")
                indexDegreeColorResId[2] = themeColorManager.getModeColor("weatherlib_life_sun_text_3")
                indexDegreeColorResId[3] = themeColorManager.getModeColor("weatherlib_life_sun_text_4")
                indexDegreeColorResId[4] = themeColorManager.getModeColor("weatherlib_life_sun_text_5")

                // A local function that reassigns the captured arrays. Afterwards the table holds
                // four labels for types 4 to 6 and five for every other type, including unknown
                // ones.
                fun setTextGradeStringArray(indexStringType: Int) {
                    when (indexStringType) {
                        1 -> {
                            indexDegreeString = Array(5) { "" }
                            indexDegreeString[0] = getString(R.string.weatherlib_detail_popup_indices_grade12).replace("\n", " ")
                            indexDegreeString[1] = getString(R.string.weatherlib_detail_popup_indices_grade11).replace("\n", " ")
                            indexDegreeString[2] = getString(R.string.weatherlib_detail_popup_indices_grade2)
                            indexDegreeString[3] = getString(R.string.weatherlib_detail_popup_indices_grade10).replace("\n", " ")
                            indexDegreeString[4] = getString(R.string.weatherlib_detail_popup_indices_grade9).replace("\n", " ")
                        }
                        2 -> {
                            indexDegreeString = Array(5) { "" }
                            indexDegreeString[0] = getString(R.string.weatherlib_detail_popup_indices_grade1)
                            indexDegreeString[1] = getString(R.string.weatherlib_detail_popup_indices_grade2)
                            indexDegreeString[2] = getString(R.string.weatherlib_detail_popup_indices_grade3)
                            indexDegreeString[3] = getString(R.string.weatherlib_detail_popup_indices_grade4)
                            indexDegreeString[4] = getString(R.string.weatherlib_detail_popup_indices_grade17)
                        }
                        3 -> {
                            indexDegreeString = Array(5) { "" }
                            indexDegreeString[0] = getString(R.string.weatherlib_detail_popup_indices_grade1)
                            indexDegreeString[1] = getString(R.string.weatherlib_detail_popup_indices_grade2)
                            indexDegreeString[2] = getString(R.string.weatherlib_detail_popup_indices_grade3)
                            indexDegreeString[3] = getString(R.string.weatherlib_detail_popup_indices_grade4)
                            indexDegreeString[4] = getString(R.string.weatherlib_detail_popup_indices_grade5)
                        }
                        4 -> {
                            indexDegreeString = Array(4) { "" }
                            indexDegreeString[0] = getString(R.string.weatherlib_detail_popup_indices_grade1)
                            indexDegreeString[1] = getString(R.string.weatherlib_detail_popup_indices_grade2)
                            indexDegreeString[2] = getString(R.string.weatherlib_detail_popup_indices_grade3)
                            indexDegreeString[3] = getString(R.string.weatherlib_detail_popup_indices_grade4)
                            indexDegreeColorResId = intArrayOf(
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_1"),
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_2"),
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_4"),
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_5"))
                        }
                        5 -> {
                            indexDegreeString = Array(4) { "" }
                            indexDegreeString[0] = getString(R.string.weatherlib_detail_popup_indices_grade4)
                            indexDegreeString[1] = getString(R.string.weatherlib_detail_popup_indices_grade3)
                            indexDegreeString[2] = getString(R.string.weatherlib_detail_popup_indices_grade2)
                            indexDegreeString[3] = getString(R.string.weatherlib_detail_popup_indices_grade1)
                            indexDegreeColorResId = intArrayOf(
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_1"),
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_2"),
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_4"),
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_5"))
                        }
                        6 -> {
                            indexDegreeString = Array(4) { "" }
                            indexDegreeString[0] = getString(R.string.weatherlib_detail_popup_indices_grade6)
                            indexDegreeString[1] = getString(R.string.weatherlib_detail_popup_indices_grade7)
                            indexDegreeString[2] = getString(R.string.weatherlib_detail_popup_indices_grade8)
                            indexDegreeString[3] = getString(R.string.weatherlib_detail_popup_indices_grade5)
                            indexDegreeColorResId = intArrayOf(
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_1"),
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_2"),
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_4"),
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_5"))
                        }
                        else -> {
                            indexDegreeString = Array(5) { "" }
                            indexDegreeString[0] = getString(R.string.weatherlib_detail_popup_indices_grade16)
                            indexDegreeString[1] = getString(R.string.weatherlib_detail_popup_indices_grade15)
                            indexDegreeString[2] = getString(R.string.weatherlib_detail_popup_indices_grade14)
                            indexDegreeString[3] = getString(R.string.weatherlib_detail_popup_indices_grade2)
                            indexDegreeString[4] = getString(R.string.weatherlib_detail_popup_indices_grade13)
                            indexDegreeColorResId = intArrayOf(
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_1"),
                                    themeColorManager.getModeColor("weatherlib_dust_2"),
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_2"),
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_3"),
                                    themeColorManager.getModeColor("weatherlib_life_sun_text_5"))
                        }
                    }
                }

                var indexGradeTextColor = 0
                var indexGradeString = ""
                var setSpanText: SpannableStringBuilder? = null

                setTextGradeStringArray(indexStringType)

                // Despite its name, this holds only the number of grade slots, 4 or 5, and is used
                // as the upper bound and the reversal base for levels.
                val indexDegreePopupResId = indexDegreeString.size

                // Layout type 2 ignores gradeId and builds one label per child, such as "A high /
                // B low", with each grade word colored separately.
                if (layoutType == 2) {
                    // 꽃가루 JsonArray
                    val childElements = mIndicesItem.childElements

                    val spanText = SpannableStringBuilder()
                    setSpanText = spanText
                    var startIndex = 0
                    var endIndex = 0

                    for (i in 0 until childElements.size()) {
                        val indicesItem = childElements[i].asJsonObject
                        val indexChildTitle = jsonHelper.getAsString(indicesItem, "title")
                        // Each child's gradeInt is 1-based, so it must lie between 1 and the table
                        // size to index the label and color arrays.
                        indexLevel = jsonHelper.getAsInt(indicesItem, "gradeInt")
                        indexGradeTextColor = indexDegreeColorResId[indexLevel - 1]
                        indexGradeString = indexDegreeString[indexLevel - 1]

                        // After the loop, indexGrade is the highest child grade, and that value
                        // goes to the popup.
                        if (indexLevel > indexGrade) {
                            indexGrade = indexLevel
                        }
                        indexGradeMax = indexGradeMax.coerceAtLeast(indexLevel)

                        // Children whose grade label is empty add no text and no span.
                        if (!TextUtils.isEmpty(indexGradeString)) {
                            spanText.append(indexChildTitle).append(" ").append(indexGradeString)

                            // No separator follows the last child.
                            if (i < childElements.size() - 1) {
                                spanText.append(" / ")
                            }

                            // The offsets track where each grade word sits in the growing text.
                            // For "Oak High / Pine Low", the first word gives start 0+3+1=4 and
                            // end 8. The second gives start 8+3=11, plus "Pine" and its space =
                            // 16, and end 19.
                            if (i > 0) {
                                // 꽃류 종류 사이에 반점이 있기 때문에 +3
                                startIndex = endIndex + 3
                            }
                            startIndex += indexChildTitle.length + 1
                            endIndex = startIndex + indexGradeString.length

                            // Change TextColor at "index Grade String"
                            spanText.setSpan(
                                    ForegroundColorSpan(indexGradeTextColor),
                                    startIndex,
                                    endIndex,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }

                    // A value of -100 is what the popup receives as the index value for every
                    // type-2 row.
                    indexValue = -100f

                } else {
                    // Levels are 1-based. With ascending the table is read from the end: with 5
                    // slots, level 2 maps to index 3, and without ascending it maps to index 1.
                    if (indexLevel <= indexDegreePopupResId) {
                        val index = if (ascending) {
                            indexDegreePopupResId - indexLevel
                        } else {
                            indexLevel - 1
                        }
                        indexGradeTextColor = indexDegreeColorResId[index]
                        indexGradeString = indexDegreeString[index]
                    } else {
                        indexGradeTextColor = themeColorManager.getModeColor("weatherlib_life_ico")
                    }
                    // The popup gets the raw level, not the table index.
                    indexGrade = indexLevel
                }

                // Mirrors the arrow for right-to-left layouts. Any failure is logged and skipped
                // so the rest of the bind still runs.
                try {
                    // RTL 이면 arrow 180도 회전
                    if (WeatherUtil.getInstance().isRtl) itemBinding.ivIndicesMoreBtn.rotationY = 180f
                } catch (ignored: Exception) {
                    LogUtil.printStackTrace(ignored)
                }

                // SpannableStringBuilder에 내용이 있는 경우
                if (setSpanText != null && setSpanText.isNotEmpty()) {
                    // The span path sets no single text color, because the colors come from the
                    // ForegroundColorSpans.
                    itemBinding.tvIndicesItemGrade.maxLines = 2
                    itemBinding.tvIndicesItemGrade.setText(setSpanText, TextView.BufferType.SPANNABLE)
                } else if (indexGradeString.isNotEmpty() && !TextUtils.isEmpty(indexGradeString)) {
                    itemBinding.tvIndicesItemGrade.text = indexGradeString
                    itemBinding.tvIndicesItemGrade.setTextColor(indexGradeTextColor)
                }

                itemBinding.ivIndicesItemIcon.setImageResource(imageResId)

                if (!TextUtils.isEmpty(title)) itemBinding.tvIndicesItemTitle.text = title

                // 아이템 클릭
                itemBinding.root.setOnClickListener(
                        {
                            val indicesPopupDialog = IndicesPopupDialog(context)
                            // Allergy items use a separate popup that receives only the title and
                            // the level.
                            if (!isAllergyIndex) {
                                indicesPopupDialog.showPopupView(
                                        indexStringType,
                                        ascending,
                                        id,
                                        title,
                                        indexGrade,
                                        indexValue,
                                        showFavorites,
                                        (WeatherSettingDatabase.getInstance(context).indicesIndexFavorites.any { indexFavorites: IndicesFavorites -> indexFavorites.indexId == id }))
                            } else {
                                indicesPopupDialog.showPopupAllergyView(title, indexLevel)
                            }

                            // The listener is attached before show() so that favorite toggles in
                            // the popup reach the caller.
                            if (l != null) indicesPopupDialog.setOnFavoritesListener(l)

                            indicesPopupDialog.show()
                        })

                // Detaching first lets setIndexData be called repeatedly: the same binding root is
                // re-added as the only child instead of being added while it still has a parent.
                removeAllViews()
                addView(itemBinding.root)
                visibility = View.VISIBLE

            } else {
                // Hiding leaves the previous binding's content in place, and it reappears when a
                // later call brings a non-empty title.
                visibility = View.GONE
            }
        }
    }
}
