/*
 * Base activity for a splash screen built on the AndroidX SplashScreen library. onCreate installs
 * the splash screen, then holds the first frame with a pre-draw listener until isReady is set, for
 * example by doCloseSplashScreen. It then sleeps sleepMillis, calls afterSplashScreen and
 * finishes. Subclasses implement prepareContent, which starts their work, and afterSplashScreen.
 * setExitAnimationListener animates only if configureObjectAnimator is overridden to call its
 * callback, for example with slidUpObjectAnimator.
 */
package com.lantatix.common

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnticipateInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import com.lantatix.fineadscreensdk.R
import com.lantatix.fineadscreensdk.util.ResourceLoader

abstract class FineCommonSplashScreen : AppCompatActivity() {
    private var splashScreen: SplashScreen? = null
    /**
     * Read on each pre-draw pass; while it is false, drawing is cancelled and the splash stays up.
     */
    var isReady = false

    /**
     * onPreDraw sleeps this long on the main thread before afterSplashScreen; 0 means no delay.
     */
    var sleepMillis = 0L

    abstract fun prepareContent()
    abstract fun afterSplashScreen()

    /**
     * Shows an intro layout with the application icon from ResourceLoader; the layout must hold
     * iv_icon or the !! throws.
     */
    open fun belowLollipopMr1(){
        setContentView(R.layout.finecommon_layout_activity_screen_intro)
        val icon = findViewById<ImageView>(R.id.iv_icon)
        val resourceLoader = ResourceLoader.createInstance(this)
        icon!!.setImageResource(resourceLoader.getApplicationIconID())
    }

    /**
     * Moves the splash view up by its own height, e.g. a 1920-pixel view goes from translationY 0
     * to -1920, fully off screen.
     */
    fun slidUpObjectAnimator(splashScreenView: SplashScreenViewProvider, onComplete: (objectAnimator: ObjectAnimator) -> Unit) {
        onComplete(ObjectAnimator.ofFloat(
            splashScreenView.view, View.TRANSLATION_Y,
            0f, -splashScreenView.view.height.toFloat()
        ))
    }

    open fun doCloseSplashScreen(){
        isReady = true
    }

    /**
     * Custom ObjectAnimator
     * @param onComplete 완료 리스너
     */
    open fun configureObjectAnimator(splashScreenView: SplashScreenViewProvider, onComplete: (objectAnimator: ObjectAnimator) -> Unit){

    }
    /**
     * Needs onCreate to have run first, since splashScreen is null before that and nothing is set.
     * The splash view is removed when the animation ends; a cancelled animation leaves it in
     * place.
     */
    fun setExitAnimationListener(durationMillis : Long) {
        splashScreen?.setOnExitAnimationListener { splashScreenView ->
            configureObjectAnimator(splashScreenView) { slideUpAnimation ->
                slideUpAnimation.interpolator = AnticipateInterpolator()
                slideUpAnimation.duration = durationMillis
                slideUpAnimation.addListener(object: Animator.AnimatorListener{
                    override fun onAnimationStart(p0: Animator) {
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        splashScreenView.remove()
                    }

                    override fun onAnimationCancel(p0: Animator) {
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                    }
                })
                slideUpAnimation.start()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate so the splash screen is in place when the activity
        // starts.
        splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        val content: View = findViewById<View>(android.R.id.content)!!
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (isReady) {
                        // The listener removes itself first, so this path runs only once.
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        Thread.sleep(sleepMillis)
                        afterSplashScreen()
                        finish()
                        return true
                    } else {
                        return false
                    }
                }
            }
        )

        // Called last, after the pre-draw hold is in place, so nothing is drawn before
        // prepareContent's work sets isReady.
        prepareContent()
    }
}
