/*
 * Walks a level pack room by room on its own thread. For each location it checks that the room XML
 * exists under res/levelpacks, builds a DiPELevel and an Engine for it, then polls the engine
 * every second until it stops running. A missing room moves on to the next level's first room,
 * then the next chapter's; if that is missing too, an end dialog shows and the JVM exits.
 */
package de.obtalia.beta.dispercept.core;

import de.obtalia.beta.dispercept.graphics.UXLite;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Class DiPEBroker walks through the rooms of a level pack and runs an engine for each room.
 */
public class DiPEBroker implements Runnable {
	
	/** The current chapter. */
	int currentChapter = 1;
	
	/** The current level. */
	int currentLevel = 1;
	
	/** The current room. */
	int currentRoom = 0;
	
	/** The game location. */
	int[] gameLocation = { currentChapter, currentLevel, currentRoom };
	
	/** The level pack complete. */
	boolean levelPackComplete = false;
	
	/** The level pack name. */
	String levelPackName = "demo";
	
	/** The level. */
	DiPELevel level;
	
	UXLite lite;
	
	// ----------------------------------------------->CONSTRUCTORS<-----------------------------------------------\\
	
	/**
	 * Instantiates a new dispercept broker and starts it on a new thread.
	 */
	public DiPEBroker(String levelPackName) {
		
		// Set before the thread starts, so run sees the given pack name.
		this.levelPackName = levelPackName;
		
		new Thread(this).start();
		
	}
	
	// -----------------------------------------------> METHODS <-----------------------------------------------\\
	@Override
	public void run() {
		
		while (true) {
			
			// currentRoom starts at 0, so the first pass checks room 1.
			currentRoom++;
			
			File proof = new File("res/levelpacks/" + levelPackName + "/chapter" + currentChapter + "/level" + currentLevel + "/room" + currentRoom + "/"
					+ "room" + currentRoom + ".xml");
			
			if (!proof.exists()) {
				
				// Example: if chapter1/level1/room3 is missing, the next try is
				// chapter1/level2/room1; if that is missing too, chapter2/level1/room1.
				currentRoom = 1;
				currentLevel++;
				
				proof = new File("res/levelpacks/" + levelPackName + "/chapter" + currentChapter + "/level" + currentLevel + "/room" + currentRoom + "/"
						+ "room" + currentRoom + ".xml");
				
				if (!proof.exists()) {
					
					currentRoom = 1;
					currentLevel = 1;
					currentChapter++;
					
					proof = new File("res/levelpacks/" + levelPackName + "/chapter" + currentChapter + "/level" + currentLevel + "/room" + currentRoom + "/"
							+ "room" + currentRoom + ".xml");
					
					if (!proof.exists()) {
						
						JOptionPane.showMessageDialog(null, "~ end of levelpack ~", "Levelpack complete!", JOptionPane.INFORMATION_MESSAGE);
						
						System.exit(0);
						
					}
					
				}
				
			}
			
			// This local array shadows the field, which keeps its values from construction.
			int[] gameLocation = { currentChapter, currentLevel, currentRoom };
			
			DiPELevel level = new DiPELevel(levelPackName, new File("res/human.xsd"), gameLocation);
			
			Engine game = new Engine(level);
			
			// The broker thread blocks here, so the next room loads only after this engine stops
			// running.
			while (game.getRunning()) {
				
				try {
					
					Thread.sleep(1000);
					
				} catch (InterruptedException e) {
					
					// An interrupt only shows its stack trace in a dialog; polling then continues.
					StringBuilder stack = new StringBuilder();
					
					for (int i = 0; i < e.getStackTrace().length; i++) {
						
						stack.append("\n" + e.getStackTrace()[i]);
						
					}
					
					JOptionPane.showMessageDialog(new JDialog(), e.getMessage() + "\n" + stack.toString(), "InterruptedException", JOptionPane.ERROR_MESSAGE);
					
				}
				
			}
			
		}
		
		}
	
}
