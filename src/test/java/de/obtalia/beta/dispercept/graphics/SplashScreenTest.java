/*
 * Starts the splash, waits until its window shows, stops it, and waits until the window is no
 * longer displayable, that is, disposed.
 */
package de.obtalia.beta.dispercept.graphics;

import org.junit.jupiter.api.Test;

import de.obtalia.beta.dispercept.TestSupport;

class SplashScreenTest {

	@Test
	void stopSplashClosesTheSplash() throws Exception {
		SplashScreen screen = new SplashScreen();
		screen.startSplash();
		TestSupport.await(() -> screen.splash.isShowing(), "the splash showing");
		screen.stopSplash();
		TestSupport.await(() -> !screen.splash.isDisplayable(), "the splash closing");
	}
}
