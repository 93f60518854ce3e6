/*
 * Continues the splash view model's startup when the activity's fade animation ends; start and
 * repeat events are ignored.
 */
package cc.evderen.cinemana.ui.splash

import android.view.animation.Animation

class SplashAnimationListener(val activity: SplashActivity) : Animation.AnimationListener
{
	override fun onAnimationEnd(animation: Animation?)
	{
		activity.getViewModel().continueStartup()
	}

	override fun onAnimationRepeat(animation: Animation?)
	{

	}

	override fun onAnimationStart(animation: Animation?)
	{

	}
}
