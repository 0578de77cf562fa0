package de.obtalia.beta.dispercept.console;

import de.obtalia.beta.dispercept.graphics.UXLite;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * This Class manages all Console outputs.
 */
public class Conout implements Runnable {
	
	/** means absolutely no danger. */
	public static final int WARNING_LEVEL_HINT = 0;
	
	/** Less sever warning, for example program could also work */
	public static final int WARNING_LEVEL_WARNING = 1;
	
	/** Error. something did not worked right, thus there can be any error in the program, but it should normally continue. */
	public static final int WARNING_LEVEL_ERROR = 2;
	
	/** Critical error, program will exit immediately */
	public static final int WARNING_LEVEL_CRITICAL = 3;
	
	/** The run variable defines which value should be used by the method tellDaStory. */
	int runVariable = 1;
	
	/** The Constant DELAY. Defining a standard mile seconds delay between two characters, used by tellDaStory in basic mode. */
	final int DELAY = 100;
	
	/** The custom delay. It is set in the method {@link #adventureOut(int, int)} and printed by tellDaStory after the text. */
	int customDelay = DELAY;
	
	/** The text for tellDaStory. */
	String text;
	
	/** Held while a text is told, so texts are told one after another. */
	static final Object STORY = new Object();
	
	/**
	 * Instantiates a new conout.
	 */
	public Conout() {
		
	}
	
	/**
	 * The main method for testing...
	 *
	 * @param args the arguments
	 */
	public static void main(String[] args) {
		UXLite.showExceptionPane(new Exception());
	}
	
	/**
	 * Prints the given Statement in the console. LauncherMode enabled/ disabled
	 *
	 * @param print the print
	 * @param launcher the launcher
	 */
	public static synchronized void printStatement(Object print, boolean launcher) {
		if (launcher == true) {
			System.out.println("[DiPE Launcher V2] > " + print);
			
		} else {
			System.out.println("[DiPE] > " + print);
		}
	}
	
	/**
	 * Prints the given Statement in the console.
	 *
	 * @param print the print
	 */
	public static synchronized void printStatement(Object print) {
		System.out.println("[DiPE] > " + print);
	}
	
	/**
	 * Gets the embed. LauncherMode enabled/ disabled
	 *
	 * @param launcher the launcher true, if the system is in LauncherMode
	 * @return string containing [DiPE] if launcher = false and [DiPE Launcher V2] if launcher = true
	 */
	public static synchronized String getEmbed(boolean launcher) {
		String ret;
		if (launcher == true) {
			ret = "[DiPE Launcher V2] > ";
		} else {
			ret = "[DiPE] > ";
		}
		return ret;
	}
	
	/**
	 * Prints a warning depending on its level and the system settings (LaucherMode enabled/ disabled). On levels 0 to 2 a plain String will be
	 * printed, on level 3 the system exits afterwards.
	 *
	 * @param warningLevel the level of the warning
	 * @param print the print
	 * @param launcher the launcher is true, if the system should be in LauncherMode
	 */
	public static synchronized void printWarning(int warningLevel, Object print, boolean launcher) {
		String from = "DiPE";
		if (launcher == true) {
			from = "DiPE Launcher V2";
		}
		// A level outside 0 to 3 prints nothing.
		if (warningLevel == Conout.WARNING_LEVEL_HINT) {
			System.out.println("[" + from + "] Hint > " + print);
		} else if (warningLevel == Conout.WARNING_LEVEL_WARNING) {
			System.err.println("[" + from + "] WARNING > " + print);
		} else if (warningLevel == Conout.WARNING_LEVEL_ERROR) {
			System.err.println("[" + from + "] Error > " + print);
		} else if (warningLevel == Conout.WARNING_LEVEL_CRITICAL) {
			System.err.println("[" + from + "] !CRITICAL ERROR! > " + print);
			// Status 1 ends the JVM right after the critical message, so callers never regain
			// control.
			System.exit(1);
		}
	}
	
	/**
	 * Basic printWarning method. Ignoring launcherMode.
	 *
	 * @see #printWarning(int, Object, boolean)
	 * @param warningLevel the warning level
	 * @param print the print
	 */
	public static synchronized void printWarning(int warningLevel, Object print) {
		
		// A level outside 0 to 3 prints nothing.
		if (warningLevel == Conout.WARNING_LEVEL_HINT) {
			System.out.println("[DiPE] Hint > " + print);
		} else if (warningLevel == Conout.WARNING_LEVEL_WARNING) {
			System.err.println("[DiPE] WARNING > " + print);
		} else if (warningLevel == Conout.WARNING_LEVEL_ERROR) {
			System.err.println("[DiPE] Error > " + print);
		} else if (warningLevel == Conout.WARNING_LEVEL_CRITICAL) {
			System.err.println("[DiPE] !CRITICAL ERROR! > " + print);
			// Status 1 ends the JVM right after the critical message.
			System.exit(1);
		}
	}
	
	/**
	 * Prints a personalized welcome message, combining the level packages name, and a loading animation. Also capable of quickStart - in this case
	 * parameter quickStart should be true to not wait for the loading animation.
	 *
	 * @param levelPackname the level packages name
	 * @param quickStart the quick start
	 */
	public static void printWelcome(String levelPackname, boolean quickStart) {
		
		levelPackname = "Start playing " + levelPackname;
		System.out.print(Conout.getEmbed(false) + levelPackname);
		// This runs four times, for i from 0 to 3. Without quickStart it takes about four seconds
		// and prints four dots, and the last dot ends the line. With quickStart it prints four
		// line breaks, and the first one ends the welcome line.
		for (int i = 0; i <= 3; i++) {
			
			if (quickStart == false) {
				// An interrupt throws before the print, so the dot for that pass is skipped.
				try {
					Thread.sleep(1000);
					if (i >= 3) {
						System.out.println(".");
					} else {
						System.out.print(".");
					}
					
				} catch (InterruptedException e) {
					
				}
			} else {
				System.out.println("");
			}
		}
	}
	
	/**
	 * A basic simple method for character animation of sys out's. Prints the text character by character on a new thread.
	 *
	 * @param out the text which should be delivered by player
	 */
	public static void basicAdventureOut(String out) {
		
		// Each call gets its own new instance holding its text; run tells one text at a time.
		Conout conout = new Conout();
		conout.text = out;
		conout.runVariable = 1;
		Thread thread = new Thread(conout);
		thread.start();
		
	}
	
	/**
	 * A basic simple method for character animation of sys out's. Prints the number character by character on a new thread.
	 * 
	 * @see #adventureOut(int,int)
	 *
	 * @param text the text which should be delivered by player
	 */
	public void basicAdventureOut(int text) {
		
		this.text = Integer.toString(text);
		runVariable = 1;
		// This runs on this instance, so repeated calls queue behind the synchronized tellDaStory.
		Thread thread = new Thread(this);
		thread.start();
		
	}
	
	/**
	 * An advanced method for character animation of sys out's. Prints the number character by character on a new thread, followed by the custom delay.
	 *
	 * @param text the text which has to be put out
	 * @param customDelay the custom delay, printed after the text
	 */
	public void adventureOut(int text, int customDelay) {
		
		this.text = Integer.toString(text);
		this.customDelay = customDelay;
		// Mode 2 is read in tellDaStory: 10 ms per character, then customDelay is printed as a
		// value.
		runVariable = 2;
		Thread thread = new Thread(this);
		thread.start();
	}
	
	/**
	 * Running the Tell da story method for the conout adventure out's.
	 */
	@Override
	public void run() {
		synchronized (STORY) {
			tellDaStory();
		}
	}
	
	/**
	 * Tell da story!.
	 */
	private synchronized void tellDaStory() {
		
		// This instance's text and runVariable are read when the thread runs, not when it is
		// started. A null text makes the StringBuilder constructor throw.
		StringBuilder tmp = new StringBuilder(text);
		
		if (runVariable == 1) {
			for (int i = 0; i < tmp.length(); i++) {
				System.out.print(tmp.charAt(i));
				
				try {
					// At 100 ms per character, "abc" takes about 300 ms.
					Thread.sleep(DELAY);
				} catch (InterruptedException ex) {
				}
				
			}
			System.out.println();
		} else if (runVariable == 2) {
			for (int i = 0; i < tmp.length(); i++) {
				System.out.print(tmp.charAt(i));
				
				try {
					Thread.sleep(10);
				} catch (InterruptedException ex) {
				}
				
			}
			// For example, adventureOut(42, 7) prints "4" and "2" 10 ms apart, then "7" and a line
			// break, giving "427".
			System.out.println(customDelay);
		}
		
	}
	
	/**
	 * Creates a dialog containing an empty option pane. The given exception is not shown.
	 *
	 * @param e the exception
	 */
	public static void exceptionDialog(Exception e) {
		
		JDialog dialog = new JDialog();
		JOptionPane errorPane = new JOptionPane();
		dialog.add(errorPane);
		dialog.setVisible(true);
		
	}
	
}
