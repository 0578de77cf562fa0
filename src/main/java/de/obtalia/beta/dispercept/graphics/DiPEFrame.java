/*
 * Holds the game window: an undecorated, fixed-size, centred frame that takes keys through the
 * given handler and shows one canvas. setCanvas must run before enable can show the frame, because
 * the canvasSet flag gates visibility. The static addLine method types text into a static label
 * one character at a time. callKill hides the window and releases it.
 */
package de.obtalia.beta.dispercept.graphics;

import de.obtalia.beta.dispercept.core.Engine;
import de.obtalia.beta.dispercept.interaction.UserKeyInputHandler;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class DiPEFrame {

	JFrame frame = null;
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	Canvas display = null;
	/**
	 * Static, so once setCanvas has run on any instance, enable passes the gate on every instance.
	 */
	static boolean canvasSet = false;
	static JLabel textout = new JLabel();
	/**
	 * Static guard: while one addLine call is still typing, further calls return at once and their
	 * text is dropped.
	 */
	static boolean printing = false;

	public DiPEFrame(UserKeyInputHandler ukih) {
		frame = new JFrame();
		frame.setTitle("public." + '\u03B1' + ".1.0 stable copperBlue > " + Engine.gameTitle);
		frame.setSize(new Dimension(Engine.FRAME_WIDTH, Engine.FRAME_HEIGHT));
		frame.setLocationRelativeTo(null);
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addKeyListener(ukih);
		frame.setFocusable(true);
		frame.setAutoRequestFocus(true);
		frame.setUndecorated(true);
		frame.requestFocus();

		// A missing or unreadable icon only produces an error dialog with the stack trace; the
		// frame is still built.
		try {
			frame.setIconImage(ImageIO.read(new File("res/textures/logos/logo.png")));
		} catch (IOException e) {
			StringBuilder stack = new StringBuilder();
			for (int i = 0; i < e.getStackTrace().length; i++) {
				stack.append("\n" + e.getStackTrace()[i]);
			}
			JOptionPane.showMessageDialog(new JDialog(), e.getMessage()+"\n"+stack.toString(), "IOException",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public void enable(boolean enable) {
		if (canvasSet == true) {
			frame.setVisible(enable);
			frame.requestFocus();
		}
	}

	public void setCanvas(Canvas display) {
		// Keeps key focus on the frame, where the key listener is registered, rather than on the
		// canvas.
		display.setFocusable(false);
		frame.add(display);
		canvasSet = true;
		frame.requestFocus();
	}

	public static void addLine(String text) {
		if (printing == false && canvasSet) {
			printing = true;
			StringBuilder tb = new StringBuilder(text);
			// Appends one character every 100 ms and blocks the calling thread meanwhile. The text
			// must be non-empty, because the final charAt(length - 1) throws for an empty string.
			for (int i = 0; i < tb.length() - 1; i++) {
				textout.setText(textout.getText() + tb.charAt(i));
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					StringBuilder stack = new StringBuilder();
					for (int ii = 0; ii < e.getStackTrace().length; ii++) {
						stack.append("\n" + e.getStackTrace()[ii]);
					}
					JOptionPane.showMessageDialog(new JDialog(), e.getMessage()+"\n"+stack.toString(), "InterruptedException", JOptionPane.ERROR_MESSAGE);
				}
			}
			System.out.println(tb.charAt(tb.length() - 1));
			printing = false;
		}
	}

	public void callKill() {
		frame.setVisible(false);
		frame.dispose();
	}
}
