package de.obtalia.beta.dispercept.launcher;

import de.obtalia.beta.dispercept.console.Conout;
import de.obtalia.beta.dispercept.core.DiPEBroker;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Displays a frame to choose a LevelPack from and launches the DiPE engine with the selected LevelPack.
 * */
@SuppressWarnings("serial")
public class DiPELauncherV2 implements MouseListener {

	/**
	 * Version of the current DiPELauncher.
	 * */
	public static final String VERSION = "2.1";	
		
	/**
	 * Determines whether the launcher is skipped or not.
	 * */
	final boolean SKIP_LAUNCHER = false;
	
	/**
	 * Name of the default LevelPack.
	 * */
	final String DEFAULT_LEVELPACK = "demo";

	/**
	 * The actually frame for user interaction.
	 * */
	JFrame dialog = null;

	/**
	 * The button to close the launcher and open the actually engine.
	 * */
	JButton ok = null;
	
	/**
	 * Holder with a small description what happends when clicking the "Play" button.
	 * */
	JLabel hint = null;
	
	/**
	 * Names of the available LevelPacks shown in the JComboBox.
	 * */
	String[] spinnerContent = null;
	
	/**
	 * Name of the selected LevelPack.
	 * */
	String selection = null;
	
	/**
	 * JComboBox for the user to select a LevelPack.
	 * */
	JComboBox<String> spinner = null;
	
	/**
	 * Image of the name "DiPE" in big, fine letters.
	 * */
	BufferedImage imageDipeBanner = null;
	
	/**
	 * Icon of the name "DiPE" in big, fine letters.
	 * */
	ImageIcon iconDipeBanner = null;
	
	/**
	 * Image-file with the current version number.
	 * */
	BufferedImage imageVersionLogo = null;
	
	/**
	 * Icon-file with the current version number.
	 * */
	ImageIcon iconVersionLogo = null;
	
	/**
	 * LayoutManager of the frame.
	 * */
	GridBagLayout layout = new GridBagLayout();
	
	/**
	 * Necessary GridBagConstraints-handler.
	 * */
	GridBagConstraints c = new GridBagConstraints();
	
	
	public DiPELauncherV2(File folder) {
			
		// Set spinner content!
		/**
		 * Let us see what LevelPacks are available in the given folder.
		 **/
		Conout.printStatement("Available LevelPacks :", true);
		
		// Only subdirectories count as LevelPacks, and their order is whatever File.listFiles
		// returns, which is not guaranteed to be sorted.
		for (final File fileEntry : Objects.requireNonNullElse(folder.listFiles(), new File[0])) {
			
		    if (fileEntry.isDirectory()) {
		    	
		    	// The array is created only once a directory is found, so null after the loop
		    	// means no LevelPack exists.
		    	if(spinnerContent == null)
		    		spinnerContent = new String[0];
		    	
		    	spinnerContent = arrAppend(spinnerContent, fileEntry.getName());
		    	
		        System.out.println(" - " + fileEntry.getName());
		    }
		}
		
		// With no LevelPacks, one empty entry keeps the JComboBox non-empty, so getSelectedItem
		// returns "" rather than null.
		if(spinnerContent == null)  {
			spinnerContent = new String[1];
			spinnerContent[0] = "";
		}
	}
	
	public static void main(String[] args) {

		DiPELauncherV2 thisObject = new DiPELauncherV2(new File("res/levelpacks/"));
			
		if (!thisObject.SKIP_LAUNCHER)
			thisObject.openLevelPackSelection();
	}

	/**
	 * Prompts a dialog, forcing the user to select a LevelPack and starts the DiPEEngine (wrapped by DiPEBroker).
	 * */
	private void openLevelPackSelection() {
		// Try to load the GTK+ look and feel.
		try {
			// Look and feels are tried in order GTK+, Motif, Windows, cross-platform. This must
			// run before any component is created, or those components keep the previous look.
			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
			Conout.printStatement("\"GTK+\" look and feel set!", true);
		} 
		catch (Exception e) { 
			try {
				UIManager
						.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
				Conout.printStatement("\"MOTIF\" look and feel set!", true);
			}
			catch (Exception e2) {
				try {
					UIManager
							.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
					Conout.printStatement("\"WINDOWS\" look and feel set!", true);
				}
				catch (Exception e3) {
					try {
						UIManager
								.setLookAndFeel(UIManager
										.getCrossPlatformLookAndFeelClassName());
						Conout.printStatement("\"CrossPlatform\" look and feel set!", true);
					}
					catch (Exception e4) {
						// The launcher exits only if even the cross-platform look and feel fails.
						e4.printStackTrace();
						System.exit(1);
					}
				}
			}
		}

		/**
		 * Create the main frame with a fixed size.
		 * */
		dialog = new JFrame();
		dialog.setTitle("DiPE - Launcher");
		dialog.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		dialog.setSize(500, 300);
		// Called after setSize so the fixed 500x300 frame is centered on screen.
		dialog.setLocationRelativeTo(null);
		dialog.setLayout(layout);
		dialog.setResizable(false);
		
		// A missing window icon is ignored, while missing banner images at the next step end the
		// program.
		try {
			dialog.setIconImage(ImageIO.read(new File("res/textures/logos/logo.png")));
		} catch (IOException e) {

		}

		spinner = new JComboBox<String>(spinnerContent);
		ok = new JButton("Play");
		ok.setToolTipText("Plays the selected LevelPack in the DiPE engine.");
		ok.addActionListener(action -> mouseClicked(null));

		hint = new JLabel(
				"Select the LevelPack you want to play now and then press \"Play\" :");

		try {
			imageDipeBanner = ImageIO.read(new File(
					"res/textures/logos/DiPE_Logo.png"));
			iconDipeBanner = new ImageIcon(imageDipeBanner);
			
			imageVersionLogo = ImageIO.read(new File("res/textures/logos/copperBlue.png"));
			iconVersionLogo = new ImageIcon(imageVersionLogo);
			
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}

		System.out.println("images");

		// One constraints object is reused for every add. GridBagLayout copies it on add, so
		// changing it afterwards does not affect components already placed.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 0.5;
		c.insets = new Insets(5, 5, 5, 5); // 5 pixels padding in each direction.
		
		System.out.println("gbc");
		
		c.gridx = 0;
		c.gridy = 1;
		JLabel dipeLogoLabel = new JLabel();
		dipeLogoLabel.setIcon(iconDipeBanner);
		dialog.add(dipeLogoLabel, c);

		System.out.println("ikone");
		
		c.gridx = 0;
		c.gridy = 2;
		JLabel versionLogoLabel = new JLabel();
		versionLogoLabel.setIcon(iconVersionLogo);
		dialog.add(versionLogoLabel, c);
		
		System.out.println("velola");
		
		
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
		dialog.add(hint, c);

		System.out.println("add1");

		c.gridx = 0;
		c.gridy = 4;
		dialog.add(spinner, c);

		System.out.println("add2");

		c.gridx = 0;
		c.gridy = 5;
		dialog.add(ok, c);

		System.out.println("add3");
		
		dialog.setVisible(true);
		
		Conout.printStatement("Displaying launcher!");

	}

	/**
	 * Returns a new array one longer with value at the end, e.g. a length-2 array gives length 3.
	 * The input array must not be null.
	 */
	private String[] arrAppend(String[] arr, String value) {
		String[] temp = new String[arr.length + 1];
		for (int i = 0; i < arr.length; i++) {
			temp[i] = arr[i];
		}
		temp[temp.length - 1] = value;

		return temp;
	}
	
	/**
	 * Runs as the action of "Play", so a click or the keyboard starts the engine.
	 */
	@Override
	public void mouseClicked(MouseEvent mouseEvent) {
			dialog.setVisible(false);
			dialog.dispose();
			
			Conout.printStatement("Launcher disposed!");

			// The frame is disposed first, then the engine starts with the selected name, which is
			// "" when no LevelPack was found.
			new DiPEBroker((String) spinner.getSelectedItem());
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
		
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
	
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
		
	}
	
}
