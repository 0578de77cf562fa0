package de.obtalia.beta.dispercept.interaction;

import de.obtalia.beta.dispercept.core.Engine;

import java.awt.Rectangle;

// takes care of the player movement and keeps the player in bounds, additionaly it makes the player walk
public class PlayerMovementController 
{
	int[] playerDataNumbers = null;
	
	int playerAmount = 1;
	int playerPosX = 1;
	int playerPosY = 1;
	
	// 0 is up, 1 is right, 2 is down, 3 is left
	int playerFacing = 2; 
	
	int animationLevel = 1; 
	
	int animCounter = 0;
	
	int itemAmount;
	int[] itemPosX;
	int[] itemPosY;
	
	boolean[] keysWASD;
	
	Rectangle playerRect;
	Rectangle itemRect;

	
	/**
	 * msWASD is indexed up, down, left, right: A uses msWASD[2] and S uses msWASD[1]. A move
	 * leaving the bounds is dropped, not clamped.
	 */
	public int[] getUpdatedData(boolean[] keysWASD, int[] msWASD, boolean[] hitbox, boolean[] collidable)
	{
		this.keysWASD = keysWASD;
		
		int xposvirt = playerPosX;
		int yposvirt = playerPosY;
		
		if (keysWASD[0])
		{
			yposvirt -= msWASD[0]; 
		}
		if (keysWASD[1])
		{
			xposvirt -= msWASD[2];
		}
		if (keysWASD[2])
		{
			yposvirt += msWASD[1];
		}
		if (keysWASD[3])
		{
			xposvirt += msWASD[3];
		}
		
		
		// Bounds are exclusive. With the 100 px player, the right edge stays below 1280 and the
		// bottom below 720.
		if (xposvirt > 0 && xposvirt < 1180)
		{
			if (yposvirt > 0 && yposvirt < 620)
			{
				//collision start
				
				playerRect=new Rectangle(xposvirt, yposvirt, Engine.PLAYER_WIDTH, Engine.PLAYER_HEIGHT);
				
				int summ = 0;
				
				
				// The move is applied only when summ reaches itemAmount after the loop, meaning
				// no overlapping item is both collidable and hitboxed. With itemAmount 0 it always
				// is.
				for (int i = 0; i < itemAmount; i++)
				{
					itemRect = new Rectangle(itemPosX[i], itemPosY[i], Engine.ITEM_SIZE, Engine.ITEM_SIZE);
					
					if (itemRect.intersects(playerRect))
					{
						if (collidable[i] && hitbox[i])
						{
							System.out.println("intersects");
						}
						else
						{
							summ++;
						}
					}
					else
					{
						summ++;
					}
				}
				if (summ == itemAmount)
				{
					// Counts only frames with real movement. Every 10th flips animationLevel
					// between 0 and 1.
					if ((playerPosX != xposvirt) || playerPosY != yposvirt)
					{
						animCounter++;
					}
					if (animCounter >= Engine.PLAYER_ANIMATION_SPEED)
					{
						animCounter = 0;
						if (animationLevel == 1)
						{
							animationLevel = 0;
						}
						else			
						{
							animationLevel = 1;
						}
					}
					playerPosX = xposvirt;
					playerPosY = yposvirt;
					//collision end
					
				}
			}
		}
		
		// A new array each call: amount, x, y, facing. Facing is never changed here, so it stays
		// 2.
		playerDataNumbers = new int[4];
		playerDataNumbers[0] = playerAmount;
		playerDataNumbers[1] = playerPosX;
		playerDataNumbers[2] = playerPosY;
		playerDataNumbers[3] = playerFacing;
		
		return playerDataNumbers;
	}
	
	public void setConstantData(int[][] itemDataNumbers, int itemAmont) 
	{
		itemPosX = itemDataNumbers[0];
		itemPosY = itemDataNumbers[1];
		itemAmount = itemAmont;
	}
	
	public int getAnimationLevel()
	{
		return animationLevel;
	}
}
