/*
 * Draws the game scene into an off-screen image and then copies it to a canvas. setData supplies
 * the full scene (positions, textures, background and player models) and must run before render,
 * since render walks itemTextures. updateData then refreshes the per-frame flags, player position
 * and debug text without replacing positions or images. A frame needs render, which composes
 * background, items, player and the optional debug overlay, followed by draw, which puts the
 * result on the canvas.
 */
package de.obtalia.beta.dispercept.graphics;

import de.obtalia.beta.dispercept.core.Engine;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Render implements Runnable {

	boolean renderHitboxes = true;
	boolean renderCollisionboxes = true;
	boolean renderPlayerbox = true;

	Canvas display = new Canvas();
	Graphics2D g2d = (Graphics2D) display.getGraphics();
	/**
	 * Off-screen buffer the size of the frame; render paints into it and draw copies it to the
	 * canvas.
	 */
	BufferedImage prepared = new BufferedImage(Engine.FRAME_WIDTH, Engine.FRAME_HEIGHT, BufferedImage.TYPE_INT_RGB);
	Graphics2D preparedg2d = (Graphics2D) prepared.getGraphics();

	BufferedImage player;

	boolean dataSet = false;
	int itemAmount;
	int[] itemPosX;
	int[] itemPosY;
	boolean[] itemDraw;
	boolean[] itemHitbox;
	boolean[] itemCollidable;
	boolean[] itemInteractable;
	boolean[] itemCollectable;

	int playerAmount = 1;
	int playerX = 5;
	int playerY = 5;
	int playerFacing = 2;

	/**
	 * Indexed as [model][animation level][facing]; while it is null, render skips the player
	 * sprite.
	 */
	BufferedImage[][][] playerModels = null;
	BufferedImage[] itemTextures = null;
	BufferedImage background = null;

	String renderedText = "\"...Oh eine Axt!";
	String lastText = "none";

	int showTime = 60;

	int animationLevel = 0;
	int currentPlayerModell = 0;
	boolean renderDebug = false;
	
	String[] debugOut = {"initializing..."};

	public Render() {
	}

	@Override
	public void run() {
	}

	public void render() {

		preparedg2d = (Graphics2D) prepared.getGraphics();
		// Background als einzelnes Bild:
		preparedg2d.drawImage(background, 0, 0, Engine.FRAME_WIDTH, Engine.FRAME_HEIGHT, null);

		// Takes itemTextures.length as the item count, so the position and flag arrays must be at
		// least that long.
		for (int i = 0; i < itemTextures.length; i++) {
			if (itemDraw[i]) {
				preparedg2d.drawImage(itemTextures[i], itemPosX[i], itemPosY[i], Engine.ITEM_SIZE, Engine.ITEM_SIZE, null);
			}
		}
		if (playerModels != null) {
			preparedg2d.drawImage(playerModels[currentPlayerModell][animationLevel][playerFacing], playerX, playerY, Engine.PLAYER_WIDTH,
					Engine.PLAYER_HEIGHT, null);
		}
		// Debug colours: red for a collidable hitbox, light red for a non-collidable one, and grey
		// for items without a hitbox. A larger square is green for collectable or interactable
		// items and pale green otherwise.
		if (renderDebug) {
			for (int i = 0; i < itemAmount; i++) {
				if (itemHitbox[i]) {
					if (itemCollidable[i]) {
						preparedg2d.setColor(Color.decode("#FF0000"));
						preparedg2d.drawRect(itemPosX[i], itemPosY[i], Engine.ITEM_SIZE, Engine.ITEM_SIZE);
					} else {
						preparedg2d.setColor(Color.decode("#FFAAAA"));
						preparedg2d.drawRect(itemPosX[i], itemPosY[i], Engine.ITEM_SIZE, Engine.ITEM_SIZE);
					}
					if (itemCollectable[i] || itemInteractable[i]) {
						preparedg2d.setColor(Color.decode("#00FF00"));
						// The square reaches 25 px past the item's corner: an item at (200, 150)
						// gets a 100 by 100 square from (175, 125).
						preparedg2d.drawRect(itemPosX[i] - 25, itemPosY[i] - 25, 25 * 4, 25 * 4);
					} else {
						preparedg2d.setColor(Color.decode("#AAFFAA"));
						preparedg2d.drawRect(itemPosX[i] - 25, itemPosY[i] - 25, 25 * 4, 25 * 4);
					}
				} else {
					preparedg2d.setColor(Color.decode("#777777"));
					preparedg2d.drawRect(itemPosX[i], itemPosY[i], Engine.ITEM_SIZE, Engine.ITEM_SIZE);
				}
			}
			preparedg2d.setColor(Color.decode("#FFFF00"));
			preparedg2d.drawRect(playerX, playerY, Engine.PLAYER_WIDTH, Engine.PLAYER_HEIGHT);
			// Marks the player's centre with a 10 px square whose top-left is at playerX +
			// PLAYER_WIDTH/2 - 5, playerY + PLAYER_HEIGHT/2 - 5.
			preparedg2d.drawRect(playerX + (Engine.PLAYER_WIDTH / 2) - (10 / 2), playerY + (Engine.PLAYER_HEIGHT / 2) - (10 / 2), 10, 10);

			preparedg2d.setFont(preparedg2d.getFont().deriveFont(15.0f));
			preparedg2d.setColor(Color.CYAN);
			String ver = "copperBlue ~ public." + '\u03B1' + ".1.0 stable";
			preparedg2d.drawChars(ver.toCharArray(), 0, ver.toCharArray().length, 0, 15);
			// Debug lines sit below the version line at y = 15. Line p is drawn at y = (p + 2) *
			// 15, so the first is at 30 and the second at 45.
			for (int p = 0; p < debugOut.length; p++) {
				preparedg2d.drawChars(debugOut[p].toCharArray(), 0, debugOut[p].toCharArray().length, 0,
						(p + 2) * 15);
			}
		}
	}

	public void draw() {
		// Canvas.getGraphics returns null until the canvas is displayable, so draw needs the
		// canvas added to a shown frame. A new context comes with each call, which is why it is
		// disposed afterwards.
		g2d = (Graphics2D) display.getGraphics();
		g2d.setBackground(Color.WHITE);
		g2d.drawImage(prepared, 0, 0, Engine.FRAME_WIDTH, Engine.FRAME_HEIGHT, null);
		g2d.dispose();
	}

	/**
	 * Keeps references to the caller's arrays, not copies. The itemDataBooleans rows are draw,
	 * hitbox, collidable, interactable and collectable. playerDataNumbers holds amount, x, y and
	 * facing. Positions, textures and models stay as setData left them.
	 */
	public void updateData(int[] playerDataNumbers, boolean[][] itemDataBooleans, int animationLevel,
			int currentPlayerModell, boolean renderDebug, String[] debugText) {
		this.itemDraw = itemDataBooleans[0];
		this.itemHitbox = itemDataBooleans[1];
		this.itemCollidable = itemDataBooleans[2];
		this.itemInteractable = itemDataBooleans[3];
		this.itemCollectable = itemDataBooleans[4];

		this.playerAmount = playerDataNumbers[0];
		this.playerX = playerDataNumbers[1];
		this.playerY = playerDataNumbers[2];
		this.playerFacing = playerDataNumbers[3];

		this.animationLevel = animationLevel;
		this.currentPlayerModell = currentPlayerModell;
		this.renderDebug = renderDebug;
		this.debugOut = debugText;
	}

	/**
	 * The itemDataNumbers rows are the x and y positions. itemAmount is taken from the texture
	 * count, and the debug loop uses it.
	 */
	public void setData(int[] playerDataNumbers, BufferedImage[][][] playerModels, int[][] itemDataNumbers,
			boolean[][] itemDataBooleans, BufferedImage[] itemTextures, BufferedImage background) {

		this.itemPosX = itemDataNumbers[0];
		this.itemPosY = itemDataNumbers[1];

		this.itemDraw = itemDataBooleans[0];
		this.itemHitbox = itemDataBooleans[1];
		this.itemCollidable = itemDataBooleans[2];
		this.itemInteractable = itemDataBooleans[3];
		this.itemCollectable = itemDataBooleans[4];

		this.playerAmount = playerDataNumbers[0];
		this.playerX = playerDataNumbers[1];
		this.playerY = playerDataNumbers[2];
		this.playerFacing = playerDataNumbers[3];

		itemAmount = itemTextures.length;

		this.playerModels = playerModels;

		this.itemTextures = itemTextures;
		this.background = background;

		dataSet = true;

	}

	/**
	 * Enables or disables the box rendering with given boolean.
	 * 
	 * @param hitbox
	 *            (false for disable)
	 * @param collisionbox
	 *            (false for disable)
	 * @param playerbox
	 *            (false for disable)
	 */
	public void setShouldRenderBoxes(boolean hitbox, boolean collisionbox, boolean playerbox) {
		this.renderHitboxes = hitbox;
		this.renderCollisionboxes = collisionbox;
		this.renderPlayerbox = playerbox;
	}

	public Canvas getCanvas() {
		return display;
	}
}
