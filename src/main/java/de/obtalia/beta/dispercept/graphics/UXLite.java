/*
 * Provides a splash dialog with a progress bar, plus static helpers for console output and error
 * dialogs. startSplash starts a thread in run, which keeps redrawing the splash image until
 * stopSplash clears the volatile splashing flag, then hides and disposes the dialog. setProgress
 * updates the bar's text and value from the caller's thread. The static print and exception-pane
 * methods work without an instance.
 */
package de.obtalia.beta.dispercept.graphics;

import java.awt.Canvas;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * UXLite - small representation of standard-functions.
 *
 */
public class UXLite implements Runnable {

	volatile boolean splashing = false;
	JDialog splash;
	BufferedImage img;
	/**
	 * The range is 0 to 22, so setProgress(text, 11) fills the bar halfway. Because string
	 * painting is on, the custom string shows instead of the percentage.
	 */
	JProgressBar progress = new JProgressBar(0, 22);
	Graphics2D g2d;
	Canvas can;

	public UXLite() {
		splash = new JDialog();
		splash.setSize(640, 420);
		splash.setLocationRelativeTo(null);
		splash.setUndecorated(true);
		splash.setLayout(new GridBagLayout());
		splash.setAlwaysOnTop(false);
		can = new Canvas();
		g2d = (Graphics2D) can.getGraphics();

		progress.setStringPainted(true);
		progress.setString("Init...");
		GridBagConstraints c = new GridBagConstraints();

		c.weightx = 0.5;
		c.weighty = 0.5;
		// Stretches the bar across the dialog width and pins it to the bottom of its cell, below
		// the 400 px image area of the 420 px dialog.
		c.anchor = GridBagConstraints.PAGE_END;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 0;

		splash.add(progress, c);

		try {
			img = ImageIO.read(new File("res/textures/logos/splash.png"));
		} catch (IOException e) {
			printWarning("SplashTexture not found!");
		}
	}

	public static void printWarning(Object print) {
		System.err.println("<UXLite> Warning : " + print);
	}

	public static void printDXLL(String print) {
		System.out.println(">DXLL< : " + print);
	}

	public static void printDXLL(Object print) {
		System.out.println(">DXLL< : " + print);
	}
	
	
	/**
	 * The modal dialog blocks until it is closed, and then the JVM exits with status 0.
	 */
	public static void showSensitiveExceptionPane(Exception e) {
		StringBuilder stack = new StringBuilder();
		for (int i = 0; i < e.getStackTrace().length; i++) {
			stack.append("\n" + e.getStackTrace()[i]);
		}
		JOptionPane.showMessageDialog(new JDialog(), "An error occured! \n\n"+e.getMessage()+ "\n" + stack.toString(), "ParserConfigurationException",
				JOptionPane.ERROR_MESSAGE);

		System.exit(0);
	}
	
	public static void showExceptionPane(Exception e) {
		StringBuilder stack = new StringBuilder();
		for (int i = 0; i < e.getStackTrace().length; i++) {
			stack.append("\n" + e.getStackTrace()[i]);
		}
		JOptionPane.showMessageDialog(new JDialog(), "An error occured! \n\n"+e.getMessage()+ "\n" + stack.toString(), "ParserConfigurationException",
				JOptionPane.ERROR_MESSAGE);
	}
	

	@Override
	public void run() {
		splash.setVisible(true);
		splash.getGraphics().drawImage(img, 0, 0, 640, 400, null);
		// Redraws the image about once per millisecond for as long as splashing stays true.
		while (splashing) {
			splash.getGraphics().drawImage(img, 0, 0, 640, 400, null);
			try {
				Thread.sleep(1L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		splash.setVisible(false);
		splash.dispose();
	}

	public void startSplash() {
		// Doppelte Threads verhindern!
		if (splashing == false) {
			splashing = true;
			new Thread(this).start();
			try {
				// Gives the dialog half a second to appear before the caller continues; an
				// interrupt only ends the wait early.
				Thread.sleep(500L);
			} catch (InterruptedException e) {
			}
		}
	}

	public void stopSplash() {
		splashing = false;
	}

	public void setProgress(String text, int progress) {
		this.progress.setString(text);
		this.progress.setValue(progress);
	}
	
	
}
