package com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.activity.OptimizerMainActivity
import com.lantatix.fineadscreensdk.screen.loader.optimizer.ui.dialog.CpuTemperatureNoticeDialog
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.BatteryStatusManager
import com.lantatix.fineadscreensdk.screen.loader.optimizer.util.TemperatureStateProvider
import com.lantatix.fineadscreensdk.util.FirebaseAnalyticsHelper

/**
 * The CPU tab of the optimizer: the device temperature (from the battery status), its state text
 * in the state's colour, the cool-down card (the activity's optimise run in CPU mode) and the
 * temperature info pop-up.
 */
class CpuFragment : OptimizerFragment() {

    lateinit var temperatureView: TextView
    lateinit var temperatureStateView: TextView
    lateinit var cpuOptimizerCard: View
    lateinit var cpuNoticeIcon: ImageView

    /** Last temperature read, in °C. */
    var lastTemperature: Float = 0f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.fassdk_optimizer_fragment_cpu, container, false)
        updateActionBarTitle()
        bindCpuViews(root)
        bindClicks()
        cpuNoticeIcon.setColorFilter(0xFF69_A22E.toInt(), PorterDuff.Mode.SRC_IN)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { ctx ->
            BatteryStatusManager.getInstance(ctx).observe { data ->
                if (isAdded) setTemperature(data.tempInCelsius)
            }
        }
    }

    private fun bindCpuViews(view: View) {
        temperatureView = view.findViewById(NR.id.get("tv_cpu_temperature"))
        temperatureStateView = view.findViewById(NR.id.get("tv_cpu_temperature_state"))
        cpuOptimizerCard = view.findViewById(NR.id.get("cv_cpu_optimizer"))
        cpuNoticeIcon = view.findViewById(NR.id.get("iv_cpu_temperature_notice"))
    }

    private fun bindClicks() {
        cpuOptimizerCard.setOnClickListener { (activity as? OptimizerMainActivity)?.startOptimizer() }
        cpuNoticeIcon.setOnClickListener {
            context?.let {
                CpuTemperatureNoticeDialog(it, lastTemperature).show()
                FirebaseAnalyticsHelper.getInstance(it).writeLog("상세화면_인포_cpu")
            }
        }
    }

    /** Shows the temperature (one decimal, °C) and its state in the state's colour. */
    fun setTemperature(celsius: Float) {
        val ctx = context ?: return
        lastTemperature = celsius
        val provider = TemperatureStateProvider.getInstance(ctx)
        temperatureView.text = getString(R.string.fassdk_optimizer_cpu_temperature_format, celsius)
        temperatureStateView.text = provider.getTemperatureState(celsius)
        temperatureStateView.setTextColor(provider.getTemperatureStateColor(celsius))
    }

    private fun updateActionBarTitle() {
        (activity as? OptimizerMainActivity)?.setActionBarTitle(NR.getString("fassdk_optimizer_cpu"))
    }

    companion object {
        val TAG: String = CpuFragment::class.java.simpleName
        fun newInstance() = CpuFragment()
    }
}
