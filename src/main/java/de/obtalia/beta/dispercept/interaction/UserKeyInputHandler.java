/*
 * Mirrors keyboard state into public static boolean arrays: a key press sets its entry true and
 * its release sets it false, so all instances and readers share one set of flags. The getters
 * return those same arrays, not copies. getKeysWASD also derives a facing from the held movement
 * keys. getKeysEQ clears both action keys when they are held together. Escape ends the program on
 * press, and F3 flips an instance-level debug flag.
 */
package de.obtalia.beta.dispercept.interaction;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// takes all the key inputs, stores them all in boolean arrays and returns them to other classes upon request seperated by type of keys
public class UserKeyInputHandler implements KeyListener 
{
	/**
	 * Static, so every listener instance writes to and every reader sees the same arrays.
	 */
	public static boolean[] keysWASD = new boolean[4]; // W = 0, A = 1, S = 2, D = 3; 
	public static boolean[] keysEQ = new boolean[2]; // E = 0, Q = 1;
	/**
	 * Index is the F-key number minus one: F1 maps to 0 and F12 maps to 11.
	 */
	public static boolean[] fKeys123456789abc = new boolean[12];
	public static boolean keyESC = false;
	
	
	public static boolean keyALTgr = false;
	
	/**
	 * Set only by getKeysWASD; while no movement key is held it keeps its previous value.
	 */
	int playerFacing = 0; //0 is forward, 1 is right, 2 is backward, 3 is left
	
	int lastFacing = 2;
	boolean visualDebug = false;
	
	
	@Override
	public void keyPressed(KeyEvent event) 
	{
		// Each check is independent; a key code matches at most one branch.
		if (event.getKeyCode() == KeyEvent.VK_W)
		{
			keysWASD[0] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_A)
		{
			keysWASD[1] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_S)
		{
			keysWASD[2] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_D)
		{
			keysWASD[3] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_E)
		{
			keysEQ[0] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_Q)
		{
			keysEQ[1] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			// The flag is set just before System.exit stops the JVM, so the release branch for
			// Escape is not reached after this.
			keyESC = true;
			System.exit(0);
		}
		if (event.getKeyCode() == KeyEvent.VK_ALT_GRAPH)
		{
			keyALTgr = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_F1)
		{
			fKeys123456789abc[0] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_F2)
		{
			fKeys123456789abc[1] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_F3)
		{
			fKeys123456789abc[2] = true;
			// Each keyPressed event for F3 flips the flag; releasing F3 does not change it.
			if (visualDebug)
			{
				visualDebug = false;
			}
			else
			{
				visualDebug = true;
			}
		}
		if (event.getKeyCode() == KeyEvent.VK_F4)
		{
			fKeys123456789abc[3] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_F5)
		{
			fKeys123456789abc[4] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_F6)
		{
			fKeys123456789abc[5] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_F7)
		{
			fKeys123456789abc[6] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_F8)
		{
			fKeys123456789abc[7] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_F9)
		{
			fKeys123456789abc[8] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_F10)
		{
			fKeys123456789abc[9] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_F11)
		{
			fKeys123456789abc[10] = true;
		}
		if (event.getKeyCode() == KeyEvent.VK_F12)
		{
			fKeys123456789abc[11] = true;
		}
	}

	/**
	 * Mirrors keyPressed, clearing the same index for each key.
	 */
	@Override
	public void keyReleased(KeyEvent event) 
	{
		if (event.getKeyCode() == KeyEvent.VK_W)
		{
			keysWASD[0] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_A)
		{
			keysWASD[1] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_S)
		{
			keysWASD[2] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_D)
		{
			keysWASD[3] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_E)
		{
			keysEQ[0] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_Q)
		{
			keysEQ[1] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			keyESC = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_ALT_GRAPH)
		{
			keyALTgr = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_F1)
		{
			fKeys123456789abc[0] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_F2)
		{
			fKeys123456789abc[1] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_F3)
		{
			fKeys123456789abc[2] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_F4)
		{
			fKeys123456789abc[3] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_F5)
		{
			fKeys123456789abc[4] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_F6)
		{
			fKeys123456789abc[5] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_F7)
		{
			fKeys123456789abc[6] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_F8)
		{
			fKeys123456789abc[7] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_F9)
		{
			fKeys123456789abc[8] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_F10)
		{
			fKeys123456789abc[9] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_F11)
		{
			fKeys123456789abc[10] = false;
		}
		if (event.getKeyCode() == KeyEvent.VK_F12)
		{
			fKeys123456789abc[11] = false;
		}
	}

	/**
	 * Only key codes from pressed and released events are tracked; typed-character events change
	 * nothing.
	 */
	@Override
	public void keyTyped(KeyEvent event) 
	{		
		
	}
	
	/**
	 * Priority is W, then S, then A, then D. For example, W with D gives 0, and A with D gives 3.
	 * With no movement key held, the previous facing stays.
	 */
	public boolean[] getKeysWASD()
	{
		if (keysWASD[0])
		{
			playerFacing = 0;
		}
		else if (keysWASD[2])
		{
			playerFacing = 2;
		}
		else if (keysWASD[1])
		{
			playerFacing = 3;
		}
		else if (keysWASD[3])
		{
			playerFacing = 1;
		}
		
		lastFacing = playerFacing;
		
		return keysWASD;
	}
	
	public boolean[] getKeysEQ()
	{
		// Both flags are cleared in the shared static array itself, so they stay false until new
		// keyPressed events arrive, even though the keys are still physically held.
		if (keysEQ[0] && keysEQ[1])
		{
			keysEQ[0] = false;
			keysEQ[1] = false;
		}
		return keysEQ;
	}
	
	public boolean getVisualDebug()
	{
		return visualDebug;
	}
	
	/**
	 * Returns the value computed by the most recent getKeysWASD call.
	 */
	public int getPlayerFacing ()
	{
		return playerFacing;
	}
}
