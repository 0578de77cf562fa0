/*
 * Shows a splash image in a borderless 640 by 400 dialog on its own thread until stopped.
 * startSplash sets the volatile active flag and starts the thread. run shows the dialog and waits
 * in 100 ms steps, and once stopSplash clears the flag, run hides and disposes the dialog.
 */
package de.obtalia.beta.dispercept.graphics;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JDialog;

public class SplashScreen implements Runnable {

	volatile boolean active = false;
	/**
	 * One thread per instance, and Thread.start throws if it is called twice, so startSplash may
	 * run only once.
	 */
	Thread spTh = new Thread(this);
	JDialog splash;
	BufferedImage image = null;
	

	public SplashScreen() {
		splash = new JDialog();
		splash.setUndecorated(true);
		splash.setResizable(false);
		splash.setSize(640, 400);
		splash.setLocationRelativeTo(null);
		
		try {
			image = ImageIO.read(new File("res/textures/logos/splash.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void startSplash() {
		active = true;
		spTh.start();
	}

	public void stopSplash() {
		active = false;
	}

	@Override
	public void run() {

		splash.setVisible(true);
		splash.getGraphics().drawImage(image, 0, 0, 640, 400, null);
		// Spins until stopSplash clears active, then hides and disposes the dialog.
		while (active) {

			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		splash.setVisible(false);
		splash.dispose();
	}
}
