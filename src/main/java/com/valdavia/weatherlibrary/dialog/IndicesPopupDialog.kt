/*
 * Builds a popup dialog that lists the grade levels of one weather or life index as stacked
 * expandable rows, shows the current grade in a header, and can let the user toggle the index as a
 * favorite. A show method fills three parallel lists of titles, descriptions and colors, turns
 * each index into one ExpandableIndicesView added to the content container, and then calls
 * linkGroupList so every row holds the same shared row list. After the root's first layout pass, a
 * one-shot listener registered in init opens the row at selectedGrade and closes the others. The
 * favorite icon flips its selected state and writes the change to WeatherSettingDatabase, and it
 * reverts with a toast when the database call returns false.
 */
package com.valdavia.weatherlibrary.dialog

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.StandardIndicesDialogBinding
import com.lantatix.util.LogUtil
import com.valdavia.weatherlibrary.interfaces.OnFavoritesListener
import com.valdavia.weatherlibrary.util.ToastHelper
import com.valdavia.weatherlibrary.util.WeatherSettingDatabase
import com.valdavia.weatherlibrary.view.ExpandableIndicesView
import java.util.Locale

/**
 * Expected use is to construct the dialog, optionally call setOnFavoritesListener, and call
 * exactly one show method before the root is first laid out. The lists only grow and nothing here
 * clears them, so a second show call on the same instance appends a second set of entries after
 * the first. The show methods then build rows by index over the combined lists.
 */
class IndicesPopupDialog(context: Context) : WeatherProgressDialog(context) {

    /**
     * Row index that the first layout pass opens. The show methods derive it as gradeInt - 1, so
     * gradeInt 1 selects row 0. A value of -1, set directly by showPopupAllergyView or produced by
     * gradeInt 0, makes the layout listener return without touching any row.
     */
    private var selectedGrade = 0

    /**
     * Declared above the init block, so Kotlin initializes it first, and init can register the
     * layout listener on its root. It is inflated with the dialog's own layoutInflater when the
     * dialog is constructed.
     */
    private val binding: StandardIndicesDialogBinding = StandardIndicesDialogBinding.inflate(layoutInflater)
    /**
     * Rows in display order, where row i matches entry i of the three lists below. The type is
     * nullable, but it is a val assigned a non-null list here, so the !! operators on it do not
     * throw inside this class.
     */
    private val indicesViews: ArrayList<ExpandableIndicesView>? = ArrayList()
    /**
     * Parallel to gradeDescs and gradeColors: entry i of each list describes row i. Each row loop
     * indexes all the lists it reads by the positions of gradeTitles, so every list it reads must
     * hold at least that many entries.
     */
    private val gradeTitles = ArrayList<String>()
    /**
     * Filled only by showPopupView and showUvPopupView. The rows that showPopupAllergyView builds
     * get no description.
     */
    private val gradeDescs = ArrayList<String>()
    /**
     * Int colors resolved from key names through mModeColorUtil.getModeColor. Each is used for the
     * header text and for the matching row.
     */
    private val gradeColors = ArrayList<Int>()

    /**
     * Stays null until setOnFavoritesListener is called. While it is null, onFavoriteClick only
     * flips the icon and never calls the database.
     */
    private var favoritesListener: OnFavoritesListener? = null

    init {

        // The listener is registered before the root becomes the dialog content, so it is already
        // in place when the first layout pass of the root happens.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself before doing any work, so its body runs once, on the
                // first global layout. Later layout passes therefore never reset rows the user has
                // opened or closed. Because of this, rows must exist before that first pass: rows
                // added after it never get the selection applied.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                try {
                    // If no show method has added rows before the first layout, nothing happens
                    // here, and the listener is already gone.
                    if (indicesViews!!.isNotEmpty()) {
                        // Guards the index. With five rows, a selectedGrade of -1, or of 5 from
                        // gradeInt 6, returns early. The rows then stay as the show method left
                        // them, with the longest-description row open in showPopupView and
                        // showUvPopupView.
                        if (selectedGrade < 0 || indicesViews!!.size <= selectedGrade) {
                            return
                        }
                        // Example: selectedGrade 2 with five rows opens row 2 and closes rows 0,
                        // 1, 3 and 4. This replaces whichever row the show method opened by
                        // default, unless that row was already row 2.
                        for (i in 0 until indicesViews!!.size) {
                            if (i == selectedGrade) {
                                indicesViews!![i].open(false)
                            } else {
                                indicesViews!![i].close(false)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from open or close is printed through LogUtil and not
                    // rethrown, so the layout callback returns normally.
                    LogUtil.printStackTrace(e)
                }
            }
        })

        // The inflated root becomes the dialog's content here, after the listener above is
        // attached to its tree observer.
        setDialogContentView(binding.root)

        loadTopAD()
        // Empties the container, so that after a show call it holds only the rows that the show
        // method adds, in list order.
        binding.llContentContainer.removeAllViews()
    }

    /**
     * Flips the icon first so it reflects the tap at once, and then persists the change only when
     * a listener is set. Selecting calls insertFavorites and deselecting calls deleteFavorites. On
     * a true result the listener's onAdd or onRemove receives the favorites icon and the id. On a
     * false result the flip is undone and a toast is shown, so the icon matches what the database
     * kept. Example: tapping an unselected icon while insertFavorites returns false leaves it
     * unselected and shows the max-bookmark message.
     */
    private fun onFavoriteClick(id: String, favorites: View) {
        favorites.isSelected = !favorites.isSelected
        if (favoritesListener != null) {
            if (favorites.isSelected) {
                if (WeatherSettingDatabase.getInstance(context).insertFavorites(id)) {
                    // The click listener is attached to binding.ivIndicesFavorites, so the view
                    // passed here is the same one that was clicked.
                    favoritesListener!!.onAdd(binding.ivIndicesFavorites, id)
                } else {
                    // The insert was refused, so the icon goes back to unselected before the toast
                    // built from the max-bookmark string resource is shown.
                    favorites.isSelected = false
                    ToastHelper(context).showToast(R.string.weatherlib_life_bookmark_toast_msg_max)
                }
            } else {
                // Only reached when the tap cleared the selection. The removal must succeed before
                // listeners are told.
                if (WeatherSettingDatabase.getInstance(context).deleteFavorites(id)) {
                    favoritesListener!!.onRemove(binding.ivIndicesFavorites, id)
                } else {
                    // The delete was refused, so the icon goes back to selected and the
                    // min-bookmark string resource is shown as a toast.
                    favorites.isSelected = true
                    ToastHelper(context).showToast(R.string.weatherlib_life_bookmark_toast_msg_min)
                }
            }
        }
    }

    /**
     * Replaces any earlier listener. It must be set before the user taps the icon for taps to
     * reach the database.
     */
    fun setOnFavoritesListener(listener: OnFavoritesListener) {
        favoritesListener = listener
    }

    /**
     * Builds five title-only rows for grades 1 to 5, colored sun_text_1 to sun_text_5 in order.
     * selectedGrade is forced to -1, so the layout pass changes nothing, and this method opens no
     * row itself. Every row keeps the state that ExpandableIndicesView gives it on creation. The
     * favorite icon is not configured here.
     */
    fun showPopupAllergyView(title: String?, gradeInt: Int) {
        selectedGrade = -1
        binding.tvIndicesPopupTitle.text = title

        gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
        gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
        gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
        gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
        gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade5))

        gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_1"))
        gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_2"))
        gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_3"))
        gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_4"))
        gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_5"))
        // The header grade is set only for gradeInt 1 to 5. For example, gradeInt 3 reads index 2,
        // giving the grade3 title in the sun_text_3 color. Zero or below leaves the header as laid
        // out, and a value above 5 would index past the five entries.
        if (gradeInt > 0) {
            binding.tvIndicesPopupGrade.setTextColor(gradeColors[gradeInt - 1])
            binding.tvIndicesPopupGrade.text = gradeTitles[gradeInt - 1]
        }

        // One row per title, built with the false flag and no description. Each row's position
        // records its index for later lookup.
        for (i in gradeTitles.indices) {
            val indicesView = ExpandableIndicesView(context, false)
            indicesView.position = i
            indicesView.setIndicesTitle(gradeTitles[i])
            indicesView.setIndicesColor(gradeColors[i])
            indicesViews!!.add(indicesView)
            binding.llContentContainer.addView(indicesView)
        }

        // Runs after every row is added, so each row receives a list that already holds all five
        // rows.
        linkGroupList()
    }

    /**
     * Two independent switches fill the lists. The id chooses descriptions, and for four-level
     * indices it also chooses the titles, the score bands and whether a number is shown. The type,
     * together with isReverseStep, adds five titles and five colors for types 0 to 3, or only four
     * colors for any other type. The row loop therefore lines up only when a four-entry id
     * (frozenIndex, the Who indices, foodPoisoningIndex, airPollutionIndex) is paired with a type
     * outside 0 to 3, and a five-description weatherlib_life_ id is paired with a type from 0 to
     * 3.
     */
    fun showPopupView(type: Int, isReverseStep: Boolean, id: String, title: String?, gradeInt: Int, gradeValue: Float, isFavoritesShow: Boolean, isFavorites: Boolean) {
        // gradeInt 1 selects row 0. gradeInt 0 gives -1, which skips the header grade and leaves
        // the longest-description row open after layout.
        selectedGrade = gradeInt - 1
        // A local copy shadows the parameter so the id branches can overwrite it with the -100
        // marker.
        var gradeValue = gradeValue
        // Lower bounds of four score bands used to label the rows. When it stays null, the titles
        // are shown unchanged.
        var fourStep: IntArray? = null
        // When isFavoritesShow is false, the icon keeps its layout visibility and gets no click
        // listener, so onFavoriteClick is never reached.
        if (isFavoritesShow) {
            binding.ivIndicesFavorites.visibility = View.VISIBLE
            // Only a true value is written. With false, the icon keeps whatever selected state it
            // already has.
            if (isFavorites) {
                binding.ivIndicesFavorites.isSelected = isFavorites
            }
            binding.ivIndicesFavorites.setOnClickListener { v -> onFavoriteClick(id, v) }
        }
        binding.tvIndicesPopupTitle.text = title
        // An id that matches no branch adds nothing here. In that case the row loop has no
        // descriptions to read for the titles the type switch adds.
        when (id) {
            "frozenIndex" -> {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_frozen1))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_frozen2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_frozen3))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_frozen4))
                // Through the row loop these bounds give the bands 0-25, 26-50, 51-75 and 76-100
                // for the four titles above.
                fourStep = intArrayOf(0, 26, 51, 76)
            }
            "inflWhoIndex" -> {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_flu1))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_flu2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_flu3))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_flu4))
                // The -100 marker makes the header show only the grade title, with no numeric
                // value, as the check after the type switch tests.
                gradeValue = -100f
            }
            "brainWhoIndex" -> {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_brain1))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_brain2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_brain3))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_brain4))
                gradeValue = -100f
            }
            "flowerWhoIndexs" -> {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_flower1))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_flower2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_flower3))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_flower4))
                gradeValue = -100f
            }
            "weatherlib_life_asthma" -> {
                // The weatherlib_life_ ids add five descriptions and no titles. Their titles and
                // colors must come from a type from 0 to 3 in the switch below.
                gradeDescs.add(context.getString(R.string.weatherlib_life_asthma_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_asthma_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_asthma_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_asthma_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_asthma_5))
            }
            "weatherlib_life_hiking" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_hiking_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_hiking_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_hiking_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_hiking_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_hiking_5))
            }
            "weatherlib_life_tennis" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_tennis_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_tennis_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_tennis_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_tennis_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_tennis_5))
            }
            "weatherlib_life_fishing" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_fishing_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_fishing_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_fishing_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_fishing_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_fishing_5))
            }
            "weatherlib_life_bbq" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_bbq_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_bbq_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_bbq_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_bbq_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_bbq_5))
            }
            "weatherlib_life_car" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_car_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_car_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_car_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_car_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_car_5))
            }
            "weatherlib_life_dog" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_dog_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_dog_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_dog_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_dog_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_dog_5))
            }
            "weatherlib_life_flu" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_flu_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_flu_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_flu_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_flu_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_flu_5))
            }
            "weatherlib_life_ski" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_ski_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_ski_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_ski_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_ski_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_ski_5))
            }
            "weatherlib_life_bike" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_bike_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_bike_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_bike_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_bike_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_bike_5))
            }
            "weatherlib_life_cold" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_cold_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_cold_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_cold_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_cold_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_cold_5))
            }
            "weatherlib_life_golf" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_golf_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_golf_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_golf_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_golf_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_golf_5))
            }
            "weatherlib_life_ship" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_ship_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_ship_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_ship_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_ship_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_ship_5))
            }
            "weatherlib_life_star" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_star_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_star_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_star_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_star_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_star_5))
            }
            "foodPoisoningIndex" -> {
                // The titles are added in the order grade6, grade7, grade8, grade5. The bounds
                // below give the bands 0-54, 55-70, 71-85 and 86-100 in that order.
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade6))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_food1))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade7))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_food2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade8))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_food3))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade5))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_food4))
                fourStep = intArrayOf(0, 55, 71, 86)
            }
            "weatherlib_life_airplane" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_airplane_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_airplane_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_airplane_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_airplane_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_airplane_5))
            }
            "weatherlib_life_mosquito" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_mosquito_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_mosquito_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_mosquito_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_mosquito_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_mosquito_5))
            }
            "weatherlib_life_beach" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_beach_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_beach_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_beach_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_beach_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_beach_5))
            }
            "weatherlib_life_grass" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_grass_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_grass_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_grass_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_grass_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_grass_5))
            }
            "weatherlib_life_heart" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_heart_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_heart_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_heart_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_heart_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_heart_5))
            }
            "weatherlib_life_lungs" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_lungs_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_lungs_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_lungs_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_lungs_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_lungs_5))
            }
            "weatherlib_life_noise" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_noise_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_noise_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_noise_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_noise_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_noise_5))
            }
            "weatherlib_life_skate" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_skate_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_skate_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_skate_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_skate_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_skate_5))
            }
            "weatherlib_life_water" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_water_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_water_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_water_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_water_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_water_5))
            }
            "skinWhoIndex" -> {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_skin1))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_skin2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_skin3))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_skin4))
                gradeValue = -100f
            }
            "weatherlib_life_headake" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_headake_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_headake_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_headake_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_headake_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_headake_5))
            }
            "airPollutionIndex" -> {
                // The titles run from grade4 down to grade1, and every row gets the same air
                // description. The band bounds match those of frozenIndex.
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_air))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_air))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_air))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_air))
                fourStep = intArrayOf(0, 26, 51, 76)
            }
            "weatherlib_life_schoolbus" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_schoolbus_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_schoolbus_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_schoolbus_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_schoolbus_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_schoolbus_5))
            }
            "weatherlib_life_running" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_running_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_running_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_running_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_running_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_running_5))
            }
            "weatherlib_life_arthritis" -> {
                gradeDescs.add(context.getString(R.string.weatherlib_life_arthritis_1))
                gradeDescs.add(context.getString(R.string.weatherlib_life_arthritis_2))
                gradeDescs.add(context.getString(R.string.weatherlib_life_arthritis_3))
                gradeDescs.add(context.getString(R.string.weatherlib_life_arthritis_4))
                gradeDescs.add(context.getString(R.string.weatherlib_life_arthritis_5))
            }
            "asthmaWhoIndex" -> {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_asthma1))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_asthma2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_asthma3))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
                gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_asthma4))
                gradeValue = -100f
            }
        }
        // isReverseStep reverses the order of titles and colors together, so each title keeps the
        // same color in both orders. For example, in type 0 the grade13 title pairs with
        // sun_text_5 and grade16 with sun_text_1 either way.
        when (type) {
            0 -> if (isReverseStep) {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade13))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade14))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade15))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade16))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_5"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_3"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_2"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_dust_2"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_1"))
            } else {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade16))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade15))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade14))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade13))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_1"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_dust_2"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_2"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_3"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_5"))
            }
            1 -> if (isReverseStep) {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade9))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade10))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade11))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade12))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_5"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_4"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_3"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_2"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_1"))
            } else {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade12))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade11))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade10))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade9))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_1"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_2"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_3"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_4"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_5"))
            }
            2 -> if (isReverseStep) {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade17))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_5"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_4"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_3"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_2"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_1"))
            } else {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade17))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_1"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_2"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_3"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_4"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_5"))
            }
            3 -> if (isReverseStep) {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade5))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_5"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_4"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_3"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_2"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_1"))
            } else {
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
                gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade5))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_1"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_2"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_3"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_4"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_5"))
            }
            else -> {
                // Any other type adds four colors and no titles. This matches the ids that add
                // four titles and four descriptions, and it leaves the five-description ids
                // without titles.
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_1"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_2"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_4"))
                gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_5"))
            }
        }

        // Skipped when gradeInt is 0 or below. A gradeInt above the number of entries would index
        // past the lists.
        if (selectedGrade >= 0) {
            binding.tvIndicesPopupGrade.setTextColor(gradeColors[selectedGrade])
            val value = gradeTitles[selectedGrade]

            // -100 means the grade is shown without a numeric value
            if (gradeValue == -100f) {
                binding.tvIndicesPopupGrade.text = value
            } else {
                // Drops ".0" from whole values. For example, 3.0 gives base 3 and remainder 0,
                // which prints "3". 3.5 gives remainder 0.5, which prints "3.5". -2.5 gives base
                // -2 and remainder -0.5, which also prints "-2.5".
                val baseValue = gradeValue.toInt()
                val underValue = gradeValue - baseValue
                val endValue = if (underValue == 0f) "" + gradeValue.toInt() else "" + gradeValue
                // Fills the grade_value2 format string with the grade title and the number text,
                // using the default locale.
                binding.tvIndicesPopupGrade.text = String.format(Locale.getDefault(), context.getString(R.string.weatherlib_detail_popup_indices_grade_value2), value, endValue)
            }
        }
        // index of the entry with the longest description, opened by default
        var listIdx = 0
        // One row per title, built with the true flag. Each row reads its description and color at
        // the same index, so those lists must be at least as long as gradeTitles.
        for (i in gradeTitles.indices) {
            val indicesView = ExpandableIndicesView(context, true)
            indicesView.position = i
            if (fourStep == null) {
                indicesView.setIndicesTitle(gradeTitles[i])
            } else {
                // Example for frozenIndex at i = 1: start 26 and end 51 - 1 = 50. The last row, i
                // = 3, has no next bound and ends at 100.
                val startValue = fourStep[i]
                val endValue = if (i == 3) 100 else fourStep[i + 1] - 1
                // The title comes from the grade_value1 format resource, filled with the grade
                // title and the two band bounds.
                indicesView.setIndicesTitle(context.getString(R.string.weatherlib_detail_popup_indices_grade_value1, gradeTitles[i], startValue, endValue))
            }
            indicesView.setIndicesDesc(gradeDescs[i])
            indicesView.setIndicesColor(gradeColors[i])
            indicesViews!!.add(indicesView)
            binding.llContentContainer.addView(indicesView)
            // The strict comparison keeps the earlier row on ties. For example, description
            // lengths 10, 30, 30 and 5 leave listIdx at 1.
            if (i != 0 && gradeDescs[i].length > gradeDescs[listIdx].length) {
                listIdx = i
            }
        }
        // Opens the longest-description row right away. If selectedGrade is in range, the first
        // layout pass then opens that row and closes this one, unless they are the same row.
        indicesViews!![listIdx].open(false)

        // Linking happens last, after every row is in indicesViews.
        linkGroupList()
    }

    /**
     * Builds a fixed five-row UV scale: grades 1 to 5, each with its own description, colored
     * sun_text_1 to sun_text_5. gradeInt 1 to 5 picks the header grade and the row opened after
     * layout. 0 or below shows no header grade and keeps the longest-description row open.
     */
    fun showUvPopupView(gradeInt: Int) {
        selectedGrade = gradeInt - 1
        // The title comes from a string resource rather than from a caller argument, unlike the
        // other show methods.
        binding.tvIndicesPopupTitle.setText(R.string.weatherlib_detail_uv_title)

        gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade1))
        gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_uv1))
        gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_1"))

        gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade2))
        gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_uv2))
        gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_2"))

        gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade3))
        gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_uv3))
        gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_3"))

        gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade4))
        gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_uv4))
        gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_4"))

        gradeTitles.add(context.getString(R.string.weatherlib_detail_popup_indices_grade5))
        gradeDescs.add(context.getString(R.string.weatherlib_detail_popup_indices_desc_uv5))
        gradeColors.add(mModeColorUtil.getModeColor("weatherlib_life_sun_text_5"))

        // Reads the same index from both lists, so gradeInt 4 gives the grade4 title in the
        // sun_text_4 color.
        if (selectedGrade >= 0) {
            binding.tvIndicesPopupGrade.setTextColor(gradeColors[selectedGrade])
            binding.tvIndicesPopupGrade.text = gradeTitles[selectedGrade]
        }

        // Uses the same longest-description rule as showPopupView: the first of any equally long
        // descriptions wins.
        var listIdx: Int = 0
        for (i in gradeTitles.indices) {
            val indicesView = ExpandableIndicesView(context, true)
            indicesView.position = i
            indicesView.setIndicesTitle(gradeTitles[i])
            indicesView.setIndicesDesc(gradeDescs[i])
            indicesView.setIndicesColor(gradeColors[i])
            indicesViews!!.add(indicesView)
            binding.llContentContainer.addView(indicesView)
            if (i != 0 && gradeDescs[i].length > gradeDescs[listIdx].length) {
                listIdx = i
            }
        }
        // Opens the default row before the first layout pass, which may then override it with
        // selectedGrade.
        indicesViews!![listIdx].open(false)

        linkGroupList()
    }

    /**
     * Gives every row a reference to the same list object rather than a copy. Rows already linked
     * therefore see rows appended to indicesViews later, but a newly added row gets groupList only
     * when this runs again. That is why each show method calls it after adding all its rows.
     */
    fun linkGroupList() {
        // With an empty row list there is nothing to link, so the loop is skipped.
        if (indicesViews != null && indicesViews!!.isNotEmpty()) {
            for (indicesView in indicesViews!!) {
                indicesView.groupList = indicesViews
            }
        }
    }


}
