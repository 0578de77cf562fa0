package de.obtalia.beta.dispercept.interaction;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// takes all the key inputs, stores them all in boolean arrays and returns them to other classes upon request seperated by type of keys
public class UserKeyInputHandler implements KeyListener 
{
	/**
	 * Static and shared by every instance. The getters return these same arrays, so a caller
	 * writing into them changes the key state.
	 */
	public static boolean[] keysWASD = new boolean[4]; // W = 0, A = 1, S = 2, D = 3; 
	public static boolean[] keysEQ = new boolean[2]; // E = 0, Q = 1;
	public static boolean[] fKeys123456789abc = new boolean[12];
	public static boolean keyESC = false;
	
	
	public static boolean keyALTgr = false;
	
	int playerFacing = 0; //0 is forward, 1 is right, 2 is backward, 3 is left
	
	int lastFacing = 2;
	/**
	 * Per instance, unlike the static key arrays.
	 */
	boolean visualDebug = false;
	
	
	@Override
	public void keyPressed(KeyEvent event) 
	{
		// Codes are the KeyEvent virtual key codes: letters match their uppercase ASCII values,
		// and 112 to 123 are F1 to F12.
		if (event.getKeyCode() == 87)
		{
			keysWASD[0] = true;
		}
		if (event.getKeyCode() == 65)
		{
			keysWASD[1] = true;
		}
		if (event.getKeyCode() == 83)
		{
			keysWASD[2] = true;
		}
		if (event.getKeyCode() == 68)
		{
			keysWASD[3] = true;
		}
		if (event.getKeyCode() == 69)
		{
			keysEQ[0] = true;
		}
		if (event.getKeyCode() == 81)
		{
			keysEQ[1] = true;
		}
		if (event.getKeyCode() == 27)
		{
			keyESC = true;
			// Exits right away, so keyESC is never seen as true by other code.
			System.exit(0);
		}
		if (event.getKeyCode() == 65406)
		{
			keyALTgr = true;
		}
		if (event.getKeyCode() == 112)
		{
			fKeys123456789abc[0] = true;
		}
		if (event.getKeyCode() == 113)
		{
			fKeys123456789abc[1] = true;
		}
		if (event.getKeyCode() == 114)
		{
			fKeys123456789abc[2] = true;
			// Toggles on every press event for F3, not on release.
			if (visualDebug)
			{
				visualDebug = false;
			}
			else
			{
				visualDebug = true;
			}
		}
		if (event.getKeyCode() == 115)
		{
			fKeys123456789abc[3] = true;
		}
		if (event.getKeyCode() == 116)
		{
			fKeys123456789abc[4] = true;
		}
		if (event.getKeyCode() == 117)
		{
			fKeys123456789abc[5] = true;
		}
		if (event.getKeyCode() == 118)
		{
			fKeys123456789abc[6] = true;
		}
		if (event.getKeyCode() == 119)
		{
			fKeys123456789abc[7] = true;
		}
		if (event.getKeyCode() == 120)
		{
			fKeys123456789abc[8] = true;
		}
		if (event.getKeyCode() == 121)
		{
			fKeys123456789abc[9] = true;
		}
		if (event.getKeyCode() == 122)
		{
			fKeys123456789abc[10] = true;
		}
		if (event.getKeyCode() == 123)
		{
			fKeys123456789abc[11] = true;
		}
	}

	@Override
	public void keyReleased(KeyEvent event) 
	{
		if (event.getKeyCode() == 87)
		{
			keysWASD[0] = false;
		}
		if (event.getKeyCode() == 65)
		{
			keysWASD[1] = false;
		}
		if (event.getKeyCode() == 83)
		{
			keysWASD[2] = false;
		}
		if (event.getKeyCode() == 68)
		{
			keysWASD[3] = false;
		}
		if (event.getKeyCode() == 69)
		{
			keysEQ[0] = false;
		}
		if (event.getKeyCode() == 81)
		{
			keysEQ[1] = false;
		}
		if (event.getKeyCode() == 27)
		{
			keyESC = false;
		}
		if (event.getKeyCode() == 65406)
		{
			keyALTgr = false;
		}
		if (event.getKeyCode() == 112)
		{
			fKeys123456789abc[0] = false;
		}
		if (event.getKeyCode() == 113)
		{
			fKeys123456789abc[1] = false;
		}
		if (event.getKeyCode() == 114)
		{
			fKeys123456789abc[2] = false;
		}
		if (event.getKeyCode() == 115)
		{
			fKeys123456789abc[3] = false;
		}
		if (event.getKeyCode() == 116)
		{
			fKeys123456789abc[4] = false;
		}
		if (event.getKeyCode() == 117)
		{
			fKeys123456789abc[5] = false;
		}
		if (event.getKeyCode() == 118)
		{
			fKeys123456789abc[6] = false;
		}
		if (event.getKeyCode() == 119)
		{
			fKeys123456789abc[7] = false;
		}
		if (event.getKeyCode() == 120)
		{
			fKeys123456789abc[8] = false;
		}
		if (event.getKeyCode() == 121)
		{
			fKeys123456789abc[9] = false;
		}
		if (event.getKeyCode() == 122)
		{
			fKeys123456789abc[10] = false;
		}
		if (event.getKeyCode() == 123)
		{
			fKeys123456789abc[11] = false;
		}
	}

	@Override
	public void keyTyped(KeyEvent event) 
	{		
		
	}
	
	public boolean[] getKeysWASD()
	{
		// W beats S, S beats A, and A beats D. With no key held the previous facing is kept.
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
		// Pressing both at once clears both in the shared array. Neither counts again until a new
		// key-press event sets it.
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
	
	public int getPlayerFacing ()
	{
		return playerFacing;
	}
}
