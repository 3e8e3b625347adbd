/*
 * Shows a two-tab dust detail popup whose grading rows and descriptions depend on a flag fixed at
 * construction. The constructor inflates the layout, stores isWho in whoStandard and picks the
 * title. It then wires the two tab buttons to selectFirstTab and selectSecondTab and clicks the
 * first tab itself. Each tab handler resets the scroll and moves the selected state, bold type and
 * divider to its own tab. It then rewrites the advisory block, all five grade rows and all five
 * description rows, so nothing from the other tab stays on screen.
 */
package com.valdavia.weatherlibrary.dialog

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.databinding.WeatherDustPopupBinding
import com.lantatix.util.LogUtil

/**
 * The dialog expects isWho to be known up front, because both the title and every tab's contents
 * branch on it.
 */
class DustDetailDialog(context: Context, isWho:Boolean) : WeatherProgressDialog(context) {
    @JvmField
    var whoStandard: Boolean = false

    init {

        val binding:WeatherDustPopupBinding = WeatherDustPopupBinding.inflate(layoutInflater)
        setDialogContentView(binding.getRoot())

        // This assignment has to come before the performClick below, or the first tab would be
        // filled using the default false.
        this.whoStandard = isWho

        loadTopAD()
        if (whoStandard) {
            binding.tvWeatherPopupDustTitle.setText(R.string.weatherlib_detail_popup_dust_title2)
        } else {
            binding.tvWeatherPopupDustTitle.setText(R.string.weatherlib_detail_popup_dust_title1)
        }

        // The listeners capture the constructor's binding and context; the clicked view v is
        // passed along but never read by the handlers.
        binding.btnWeatherPopupDustTab1.setOnClickListener { v: View? -> selectFirstTab(binding, this@DustDetailDialog, context, v) }
        binding.btnWeatherPopupDustTab2.setOnClickListener { v: View? -> selectSecondTab(binding, this@DustDetailDialog, context, v) }

        // performClick runs the first tab's listener right away, so the rows hold real text before
        // the dialog is shown instead of the layout defaults.
        binding.btnWeatherPopupDustTab1.performClick()
    }

    /**
     * Fills the first tab, whose strings are the pm10 ones. The grade rows are contiguous integer
     * ranges: with whoStandard true they read 0–15, 16–30, 31–50 and 51–100, with a lower bound of
     * 101 for the fifth row. Otherwise they read 0–15, 16–30, 31–80 and 81–150, with 151 for the
     * fifth row.
     */
    private fun selectFirstTab(binding: WeatherDustPopupBinding, dialog: DustDetailDialog, context: Context, v: View?){
        // Any exception is logged and the remaining updates in this call are skipped, which can
        // leave the tabs half switched.
        try{
            // The scroll position is shared by both tabs, so it is reset here to make the newly
            // shown table start at the top.
            if (binding.scrollWeatherPopupDust.getScrollY() != 0) {
                binding.scrollWeatherPopupDust.setScrollY(0)
            }

            binding.dustPopupTabText1.setSelected(true)
            binding.dustPopupTabText1.setTypeface(binding.dustPopupTabText1.getTypeface(), Typeface.BOLD)
            binding.dustPopupTabText2.setSelected(false)
            // Clearing bold goes through Typeface.create with NORMAL, which derives a normal-style
            // face from the current one rather than reusing the face with a style flag.
            binding.dustPopupTabText2.setTypeface(Typeface.create(binding.dustPopupTabText2.getTypeface(), Typeface.NORMAL))

            // Exactly one divider is visible at a time, and it marks the active tab.
            binding.dustPopupTabDiv1.setVisibility(View.VISIBLE)
            binding.dustPopupTabDiv2.setVisibility(View.GONE)

            // Only this branch shows the advisory container and sets its text; the else branch
            // hides it, so switching the flag never leaves a stale advisory visible.
            if (dialog.whoStandard) {
                binding.llWeatherPopupDustWhoAdvisoryContainer.setVisibility(View.VISIBLE)
                binding.tvWeatherPopupDustWhoAdvisory.setText(R.string.weatherlib_detail_popup_dust_who_advisory_pm10)

                binding.tvWeatherPopupDustIndices1.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade1,
                        0,
                        15
                    )
                )
                binding.tvWeatherPopupDustIndices2.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade2,
                        16,
                        30
                    )
                )
                binding.tvWeatherPopupDustIndices3.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade3,
                        31,
                        50
                    )
                )
                binding.tvWeatherPopupDustIndices4.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade4,
                        51,
                        100
                    )
                )
                // The fifth grade string takes a single argument, the lower bound, because the top
                // band has no upper limit here.
                binding.tvWeatherPopupDustIndices5.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade5,
                        101
                    )
                )

                binding.tvWeatherPopupDustDesc1.setText(R.string.weatherlib_detail_popup_dust_desc_pm10_who1)
                binding.tvWeatherPopupDustDesc2.setText(R.string.weatherlib_detail_popup_dust_desc_pm10_who2)
                binding.tvWeatherPopupDustDesc3.setText(R.string.weatherlib_detail_popup_dust_desc_pm10_who3)
                binding.tvWeatherPopupDustDesc4.setText(R.string.weatherlib_detail_popup_dust_desc_pm10_who4)
                binding.tvWeatherPopupDustDesc5.setText(R.string.weatherlib_detail_popup_dust_desc_pm10_who5)
            } else {
                binding.llWeatherPopupDustWhoAdvisoryContainer.setVisibility(View.GONE)

                // The first two rows match the other branch; only rows three to five differ,
                // widening to 31–80, 81–150 and 151.
                binding.tvWeatherPopupDustIndices1.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade1,
                        0,
                        15
                    )
                )
                binding.tvWeatherPopupDustIndices2.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade2,
                        16,
                        30
                    )
                )
                binding.tvWeatherPopupDustIndices3.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade3,
                        31,
                        80
                    )
                )
                binding.tvWeatherPopupDustIndices4.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade4,
                        81,
                        150
                    )
                )
                binding.tvWeatherPopupDustIndices5.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade5,
                        151
                    )
                )

                // The description rows use the strings matching this standard, so every row on the
                // tab comes from the same set.
                binding.tvWeatherPopupDustDesc1.setText(R.string.weatherlib_detail_popup_dust_desc_pm10_env1)
                binding.tvWeatherPopupDustDesc2.setText(R.string.weatherlib_detail_popup_dust_desc_pm10_env2)
                binding.tvWeatherPopupDustDesc3.setText(R.string.weatherlib_detail_popup_dust_desc_pm10_env3)
                binding.tvWeatherPopupDustDesc4.setText(R.string.weatherlib_detail_popup_dust_desc_pm10_env4)
                binding.tvWeatherPopupDustDesc5.setText(R.string.weatherlib_detail_popup_dust_desc_pm10_env5)
            }
        }catch (e:Exception){
            // The failure is only logged; the popup stays open with whatever the tab already
            // showed.
            LogUtil.printStackTrace(e)
        }
    }

    /**
     * Mirror of selectFirstTab for the pm25 strings, with smaller bands. With whoStandard true the
     * rows read 0–7, 8–15, 16–25 and 26–50, with 51 for the fifth row. Otherwise they read 0–7,
     * 8–15, 16–35 and 36–75, with 76 for the fifth row.
     */
    private fun selectSecondTab(binding: WeatherDustPopupBinding, dialog: DustDetailDialog, context: Context, v: View?){
        try{
            if (binding.scrollWeatherPopupDust.getScrollY() != 0) {
                binding.scrollWeatherPopupDust.setScrollY(0)
            }

            // The tab text and dividers are flipped the opposite way from the first tab, so
            // whichever handler ran last decides the look.
            binding.dustPopupTabText1.setSelected(false)
            binding.dustPopupTabText1.setTypeface(Typeface.create(binding.dustPopupTabText1.getTypeface(), Typeface.NORMAL))
            binding.dustPopupTabText2.setSelected(true)
            binding.dustPopupTabText2.setTypeface(binding.dustPopupTabText2.getTypeface(), Typeface.BOLD)

            binding.dustPopupTabDiv1.setVisibility(View.GONE)
            binding.dustPopupTabDiv2.setVisibility(View.VISIBLE)

            if (dialog.whoStandard) {
                binding.llWeatherPopupDustWhoAdvisoryContainer.setVisibility(View.VISIBLE)
                // The advisory text is replaced on every tab switch, because the container is
                // shared with the first tab.
                binding.tvWeatherPopupDustWhoAdvisory.setText(R.string.weatherlib_detail_popup_dust_who_advisory_pm25)

                binding.tvWeatherPopupDustIndices1.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade1,
                        0,
                        7
                    )
                )
                binding.tvWeatherPopupDustIndices2.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade2,
                        8,
                        15
                    )
                )
                binding.tvWeatherPopupDustIndices3.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade3,
                        16,
                        25
                    )
                )
                binding.tvWeatherPopupDustIndices4.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade4,
                        26,
                        50
                    )
                )
                binding.tvWeatherPopupDustIndices5.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade5,
                        51
                    )
                )

                binding.tvWeatherPopupDustDesc1.setText(R.string.weatherlib_detail_popup_dust_desc_pm25_who1)
                binding.tvWeatherPopupDustDesc2.setText(R.string.weatherlib_detail_popup_dust_desc_pm25_who2)
                binding.tvWeatherPopupDustDesc3.setText(R.string.weatherlib_detail_popup_dust_desc_pm25_who3)
                binding.tvWeatherPopupDustDesc4.setText(R.string.weatherlib_detail_popup_dust_desc_pm25_who4)
                binding.tvWeatherPopupDustDesc5.setText(R.string.weatherlib_detail_popup_dust_desc_pm25_who5)
            } else {
                binding.llWeatherPopupDustWhoAdvisoryContainer.setVisibility(View.GONE)

                binding.tvWeatherPopupDustIndices1.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade1,
                        0,
                        7
                    )
                )
                binding.tvWeatherPopupDustIndices2.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade2,
                        8,
                        15
                    )
                )
                // Rows three and four are where the two standards part ways for this tab: 16–35
                // and 36–75 here, against 16–25 and 26–50 above.
                binding.tvWeatherPopupDustIndices3.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade3,
                        16,
                        35
                    )
                )
                binding.tvWeatherPopupDustIndices4.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade4,
                        36,
                        75
                    )
                )
                binding.tvWeatherPopupDustIndices5.setText(
                    context.getString(
                        R.string.weatherlib_detail_popup_indices_dust_grade5,
                        76
                    )
                )

                // Every row is overwritten, so no description from the first tab can remain after
                // the switch.
                binding.tvWeatherPopupDustDesc1.setText(R.string.weatherlib_detail_popup_dust_desc_pm25_env1)
                binding.tvWeatherPopupDustDesc2.setText(R.string.weatherlib_detail_popup_dust_desc_pm25_env2)
                binding.tvWeatherPopupDustDesc3.setText(R.string.weatherlib_detail_popup_dust_desc_pm25_env3)
                binding.tvWeatherPopupDustDesc4.setText(R.string.weatherlib_detail_popup_dust_desc_pm25_env4)
                binding.tvWeatherPopupDustDesc5.setText(R.string.weatherlib_detail_popup_dust_desc_pm25_env5)
            }
        }catch (e:Exception){
            LogUtil.printStackTrace(e)
        }
    }
}
