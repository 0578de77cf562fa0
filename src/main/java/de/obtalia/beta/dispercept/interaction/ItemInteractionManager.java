/*
 * Handles item pick-up and use for each frame, based on the player's position and the two action
 * keys. setConstantData must run first because it stores item positions, item count and dialogs.
 * getUpdatedData then adopts the caller's flag arrays as its own fields and changes them in place.
 * It tests each item's enlarged box against the player's box, prints dialogs, flips flags and
 * returns the same inner arrays packed into a new outer array. getShoulConditionize reports
 * whether that last call collected or used any item.
 */
package de.obtalia.beta.dispercept.interaction;

import de.obtalia.beta.dispercept.console.Conout;
import de.obtalia.beta.dispercept.core.Engine;

import java.awt.Rectangle;
import java.util.Arrays;

// makes drawabble, hitboxable, collidable, interactable and collectable objects interactable
public class ItemInteractionManager 
{
	/**
	 * Flags that choose which other item flags are cleared when an item is collected (the first
	 * group) or used (the second group).
	 */
	boolean disableInteractableOnCollect = true;
	
	// on true collectable objects will be collectable only once
	boolean diasbleCollectableOnCollect = true;
	boolean disableHitboxOnCollect = true;
	boolean disableDrawOnCollect = true;
	boolean disableInteractableOnInteract = true;
	boolean disableCollectOnInteract = true;
	boolean disableHitboxOnInteract = true;
	boolean disableDrawOnInteract = true;
	
	/**
	 * Defaults for three items; each getUpdatedData call replaces them with the caller's arrays.
	 */
	boolean[] itemDraw = {true, true, true};
	boolean[] itemHitbox = {true, true, true};
	boolean[] itemCollidable = {false, true, true};
	/**
	 * Never replaced by getUpdatedData; setConstantData gives it one entry per item, keeping these
	 * first values.
	 */
	boolean[] itemGivesHint = {true, false, true};
	boolean[] itemInteractable = {true, false, true};
	boolean[] itemCollectable = {true, true, true};
	/**
	 * Length three until the first getUpdatedData call swaps in the caller's arrays.
	 */
	boolean[] itemUsed = new boolean[3];
	boolean[] itemCollected = new boolean[3];
	String[] collectedDialog;
	String[] hintDialog;
	String[] usedDialog;
	
	int[] itemPosX;
	int[] itemPosY;
	int itemAmount;
	int playerPosX;
	int playerPosY;
	
	boolean[] keysEQ;
	boolean[][] itemDataBooleans;
	int[] playerDataNumbers;
	String[][] dialogs;
	
	Rectangle playerRect = null;
	Rectangle itemRect = null;
	
	/**
	 * Latch so a hint prints once per hold of keysEQ[1] rather than on every call while it is
	 * held.
	 */
	boolean qPressed = false;
	
	String[][][] conditions;
	String[][][] destinations;
	
	boolean shouldConditionize;
	
	public void setConstantData(int[][] itemDataNumbers, int itemAmount, String[][] dialogs)
	{
		itemPosX = itemDataNumbers[0];
		itemPosY = itemDataNumbers[1];
		this.itemAmount = itemAmount;
		// Arrays.copyOf pads with false or truncates: itemAmount 5 gives
		// {true,false,true,false,false}, itemAmount 2 gives {true,false}.
		itemGivesHint = Arrays.copyOf(itemGivesHint, itemAmount);
		this.dialogs = dialogs;
	}
	
	public boolean[][] getUpdatedData(boolean[] keysEQ, boolean[][] itemDataBooleans, int[] playerDataNumbers) 
	{
		this.keysEQ = keysEQ;
		this.itemDataBooleans = itemDataBooleans;
		this.playerDataNumbers = playerDataNumbers;
		
		boolean oneWasActive = false;
		
		// Fields now alias the caller's arrays, so every flag change below is visible to the
		// caller even before the return.
		itemDraw = itemDataBooleans[0];
		itemHitbox = itemDataBooleans[1];
		itemCollidable = itemDataBooleans[2];
		itemInteractable = itemDataBooleans[3];
		itemCollectable = itemDataBooleans[4];
		itemUsed = itemDataBooleans[5];
		itemCollected = itemDataBooleans[6];
		
		// Requires setConstantData to have run, otherwise dialogs is null here.
		hintDialog = dialogs[0];
		usedDialog = dialogs[1];
		collectedDialog = dialogs[2];
		
		// Index 0 of playerDataNumbers is not read here; 1 and 2 are x and y.
		playerPosX = playerDataNumbers[1];
		playerPosY = playerDataNumbers[2];
		

			// Index 0 takes precedence: if both keys are set, only the collect branch runs.
			if (keysEQ[0])
			{
				playerRect = new Rectangle(playerPosX, playerPosY, Engine.PLAYER_WIDTH, Engine.PLAYER_HEIGHT);
				for (int i = 0; i < itemAmount; i++)
				{
					if (itemHitbox[i])
					{
						if (itemCollectable[i])
						{
							// The box is the item's position shifted 25 up and left, 100 by 100.
							// An item at (200,300) covers x 175 to 275 and y 275 to 375.
							// Rectangles that only share an edge do not count as intersecting.
							itemRect = new Rectangle(itemPosX[i] - 25, (itemPosY[i] - 25), 100, 100);
							if (itemRect.intersects(playerRect))
							{
								// A null dialog array or entry only skips printing; the item is
								// still collected.
								if (collectedDialog != null)
								{
									if (collectedDialog[i] != null)
									{
										Conout.basicAdventureOut(collectedDialog[i]);
										//this is to prevent overlapping dialogs
										while (keysEQ[1]) 
										{
											try 
											{
												Thread.sleep(1);
											}
											catch (InterruptedException e) 
											{
												//don't need to care
											}
										}
									}
								}
								itemCollected[i] = true;
								
								if (disableInteractableOnCollect)
								{
									itemInteractable[i] = false;
								}
								if (diasbleCollectableOnCollect)
								{
									itemCollectable[i] = false;
								}
								// Clearing collidable together with the hitbox lets the player
								// walk through the spot afterwards.
								if (disableHitboxOnCollect)
								{
									itemHitbox[i] = false;
									itemCollidable[i] = false;
								}
								if (disableDrawOnCollect)
								{
									itemDraw[i] = false;
								}
								try 
								{
									Thread.sleep(1);
								}
								catch (InterruptedException e) 
								{
									//don't need to care
								}
								oneWasActive = true;
								
								// Clearing the caller's flag stops later calls from collecting
								// again without a new press. The loop still continues, so several
								// overlapping items can be collected in this call.
								keysEQ[0] = false;
							}
						}
					}
				}
			}
			else if (keysEQ[1])
			{
				
				playerRect = new Rectangle(playerPosX, playerPosY, Engine.PLAYER_WIDTH, Engine.PLAYER_HEIGHT);
				for (int i = 0; i < itemAmount; i++)
				{
					
					if (itemHitbox[i])
					{
						itemRect = new Rectangle(itemPosX[i] - 25, (itemPosY[i] - 25), 100, 100);
						
						if (itemRect.intersects(playerRect))
						{
							// When an item is interactable it is used, and its hint is never
							// shown.
							if (itemInteractable[i])
							{
								if (usedDialog != null)
								{
									if (usedDialog[i] != null)
									{
										Conout.basicAdventureOut(usedDialog[i]);
										//this is to prevent overlapping dialogs
										while (keysEQ[1]) 
										{
											try 
											{
												Thread.sleep(1);
											}
											catch (InterruptedException e) 
											{
												//don't need to care
											}
										}
									}
								}
								itemUsed[i] = true;
								if (disableCollectOnInteract)
								{
									itemCollectable[i] = false;
								}
								if (disableInteractableOnInteract)
								{
									itemInteractable[i] = false;
								}
								if (disableHitboxOnInteract)
								{
									itemHitbox[i] = false;
									itemCollidable[i] = false;
								}
								if (disableDrawOnInteract)
								{
									itemDraw[i] = false;
								}
								try 
								{
									Thread.sleep(1);
								}
								catch (InterruptedException e) 
								{
									//don't need to care
								}
								oneWasActive = true;
							}
							else if (itemGivesHint[i])
							{
								if (hintDialog != null)
								{
									if (hintDialog[i] != null && qPressed == false)
									{
										Conout.basicAdventureOut(hintDialog[i]);
										qPressed = true;
									}
								}
							}
						}
					}
				}
			}
			// True only if this call collected or used at least one item.
			if (oneWasActive)
			{
				shouldConditionize = true;
			}
			else
			{
				shouldConditionize = false;
			}
			
			// Reset once the key is up so the next press can show a hint again.
			if (!keysEQ[1])
			{
				qPressed = false;
			}
			
			return getCompressedItemDataBooleans();
	}
	
	public boolean getShoulConditionize()
	{
		return shouldConditionize;
	}
	
	private boolean[][] getCompressedItemDataBooleans()
	{
		// Slot 7 stays null; the other slots are the same array objects that were mutated above.
		itemDataBooleans = new boolean[8][];
		itemDataBooleans[0] = itemDraw;
		itemDataBooleans[1] = itemHitbox;
		itemDataBooleans[2] = itemCollidable;
		itemDataBooleans[3] = itemInteractable;
		itemDataBooleans[4] = itemCollectable;
		itemDataBooleans[5] = itemUsed;
		itemDataBooleans[6] = itemCollected;
		return itemDataBooleans;
	}
	
	public ItemInteractionManager()
	{

	}
}
