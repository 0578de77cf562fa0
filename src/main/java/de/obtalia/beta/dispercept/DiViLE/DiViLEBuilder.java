package de.obtalia.beta.dispercept.DiViLE;

import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * The Class DiViLEBuilder. This class presents the graphical builder user interface for the dispercept engine.
 */
public class DiViLEBuilder {
    
    /** The Constant VERSION. Represents the version of the DiViLE */
    public static final String VERSION = "dev.pa.0.1";
    
    /** The frame. */
    JFrame frame = new JFrame("~ DiViLE ~");
    
    /**
     * Instantiates a new dispercept visual level editor.
     */
    public DiViLEBuilder() {
        
        //Setting up the default frame
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setMinimumSize(new Dimension(400, 300));
        // The preferred size is overridden by the maximized state set next.
        frame.setPreferredSize(new Dimension(800, 600));
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        // A null reference centers the frame on the screen.
        frame.setLocationRelativeTo(null);
        // This replaces the title given to the JFrame constructor.
        frame.setTitle("DiViLE - " + VERSION);
    }
    
    /**
     * The main method.
     *
     * @param args the arguments
     */
    public static void main(String[] args) {
        
        //Starting DiViLE builder
        DiViLEBuilder divile = new DiViLEBuilder();
        // The constructor leaves the frame hidden, so it only appears here.
        divile.frame.setVisible(true);
        
        
    }
    
}
