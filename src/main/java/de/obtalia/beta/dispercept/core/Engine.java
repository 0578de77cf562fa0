package de.obtalia.beta.dispercept.core;

import de.obtalia.beta.dispercept.console.Conout;
import de.obtalia.beta.dispercept.graphics.DiPEFrame;
import de.obtalia.beta.dispercept.graphics.Render;
import de.obtalia.beta.dispercept.graphics.SplashScreen;
import de.obtalia.beta.dispercept.interaction.ItemInteractionManager;
import de.obtalia.beta.dispercept.interaction.PlayerMovementController;
import de.obtalia.beta.dispercept.interaction.UserKeyInputHandler;

import java.awt.image.BufferedImage;
import java.util.Arrays;

/**
 * Die Klasse <b>Engine</b> bildet neben der Klasse {@link Bootstrap}
 * die Kernklasse von DiPE.
 * <br><br>
 * Sie realisiert die zentrale Spielschleife und verwaltet alle Daten und Spiel-Objekte.
 * <br><br>
 * Sie wird zusammen mit den assoziierten Klassen {@link Bootstrap} und {@link DiPELevel} gestartet
 * und interagiert dann mit dem Spieler, in dem sie die, von externen Klassen übergebenen Daten auf dem spielseitig erstellten
 * {@link DiPEFrame} darstellt.
 */
public class Engine implements Runnable {
	//Meta-------------------
	public static String gameTitle;
	public static final String VERSION_INT = "public.\u03b1.1.0 stable";
	public static final String VERSION_CODENAME = "copperBlue";
	//------------------------
	
	public static final int FRAME_HEIGHT 				= 720;
	/**
	 * 720 * 16 / 9 = 1280, a 16:9 frame.
	 */
	public static final int FRAME_WIDTH 				= FRAME_HEIGHT * 16 / 9;
	public static final int ITEM_SIZE					= 50;
	public static final int PLAYER_WIDTH 				= ITEM_SIZE * 2;
	public static final int PLAYER_HEIGHT 				= ITEM_SIZE * 2;
	public static final int PLAYER_ANIMATION_SPEED		= 10;
	
	char[] direction = {'u', 'r', 'd', 'l'};	//0 = up, 1 = right, 2 = down, 3 = left
	//Gameflow
	boolean levelInMemory = false;
	static boolean running = false;
	boolean visualDebug = false;
	
	//User input
	public static boolean[] keysWASD = new boolean[4];
	public static boolean[] keysEQ   = new boolean[4];//E = hit, Q = collect
	public static boolean[] fKeys123456789abc = new boolean[12];
	public static boolean   keyESC   = false;
	public static boolean   keyALTgr = false;
	
	//Threading
	Thread thisThread = new Thread(this);
	
	//SubClasses responsible for specific Tasks 
	DiPEFrame 					 gameFrame = null;
	Render 		 				renderEngine = null;
	PlayerMovementController 		 pmc = null;
	UserKeyInputHandler 		    ukih = null;
	ItemInteractionManager 		     iim = null;
	
	//Level Data
	public static String levelPackName = "demo";
	public static int levelChapter = 1,
					  levelLevel   = 1,
					  levelRoom	   = 1;
	
	/**
	 * One step size per movement key, in keysWASD order.
	 */
	int[] movementSpeedWASD = {4, 4, 4, 4};
	BufferedImage background = null;	
	int itemAmount = 3;
	String[] itemNames = {"Schalter", "Axt",  "Tür"};
	String[] itemtexturePathes = new String[] {"switch.png","axe.png", "scisors.png"};	
	
	boolean[] itemDraw 	     = new boolean[]{true, true, true};
	boolean[] itemHitbox     = new boolean[]{true, false, true};
	boolean[] itemCollidable = new boolean[]{false, true, true};
	boolean[] itemGivesHint  = new boolean[]{false, false, false};
	boolean[] itemInteractable = new boolean[]{true, false, true};
	boolean[] itemCollectible = new boolean[]{true, true, false};
	boolean[] itemInteracted = new boolean[]{false, false, false};
	boolean[] itemCollected  = new boolean[]{false, false, false};
	
	int[] itemPosX = new int[]{500, 500, 600};
	int[] itemPosY = new int[]{110, 500, 600};
	
	String[] itemHintDialog = new String[]{"hint", null, "Hm! Verschlossen..."}; 	//If interactable:  Shown if right hitbox is hit
	String[] itemUsedDialog = new String[]{"Die Tür hat geklickt! Vielleicht ist sie nun geöffnet?", null, "PumepPammel"}; 	//if interactable: shown if right hitbox is hit and right "interaction"->input is made
	String[] itemCollectedDialog = new String[]{"Hmm eine Axt lolz!", "Oh eine Axt. Die nehme ich mal mit" ,"Oh ein wenig holz! Damit fackel ich die bude ab !!11!1!"}; //shown if collectible is used and the run cmd worked 
	
	BufferedImage[] itemTextures = new BufferedImage[3];	
	
	int playerAmount = 1,
		playerPosX   = 100,
		playerPosY   = 100,
		playerFacing = 1;
	
	int currentPlayerModell   = 0,
	    playerAnimationLevel  = 0,
	    playerAnimationLevels = 2;
		
	String[] playerModelNames = {"mary", "marvin"};
	
	BufferedImage[][][] playerModels = null;			//playerModels[playerModelID][animationlevel][facing]
	
	int[] playerDataNumbers = new int[]{playerAmount, playerPosX, playerPosY, playerFacing};								//Put in SpielerDaten	
	int[][] itemDataNumbers = new int[][]{itemPosX, itemPosY};																//Put in ItemDaten
	boolean[][] itemDataBooleans = new boolean[][]{itemDraw, itemHitbox, itemCollidable, itemGivesHint, itemInteractable, itemCollectible, itemInteracted, itemCollected}; //Put in ItemDaten
	String[][] dialogs = new String[][]{itemHintDialog, itemUsedDialog, itemCollectedDialog};                               //Put in Dialogue Manager, später
	SplashScreen splash;
	
	//debugData
	String[] debugOut = {"State : OK",
	
						 "Frames per second : ",
						 "Ticks per second : ",
						 
						 "X position : ",
						 "Y position : "};
	
	//Conditions
	String[][][] conditions, destinations;
	String[] exitCondition;
	int ecid;
	boolean[] conditioned;
	
	public Engine(DiPELevel level){
		gameTitle = "DiPE - " + level.getLevelpackName();
	//Setting up Engine--------------------------------
		Conout.printStatement("Initializing UserKeyInputHandler...");
			ukih = new UserKeyInputHandler();
			// The last room's frame closed before the keys held then were released, so none count here.
			Arrays.fill(UserKeyInputHandler.keysWASD, false);
			Arrays.fill(UserKeyInputHandler.keysEQ, false);
		Conout.printStatement("Done!");
		
		Conout.printStatement("Initializing PlayerMovementController...");
			pmc = new PlayerMovementController();
		Conout.printStatement("Done!");
		
		Conout.printStatement("Initializing ItemInteractionManager...");
			iim = new ItemInteractionManager();
		Conout.printStatement("Done!");

		Conout.printStatement("Initializing DiPEFrame...");
			gameFrame = new DiPEFrame(ukih);
		Conout.printStatement("Done!");

		Conout.printStatement("Initializing RenderEngine...");
			renderEngine = new Render();
		Conout.printStatement("Done!");
		
		Conout.printStatement("Set Status to running...");
			running = true;
		Conout.printStatement("Done!");
		
		//Retrieving data from level
		background = level.getBackground();
		itemDraw     = level.getItemDraw();
		itemHitbox   = level.getItemHitbox();
		itemCollidable = level.getItemCollidable();
		itemInteractable = level.getItemInteractable();
		itemCollectible = level.getItemCollectable();
		itemInteracted = level.getItemInteracted();
		itemCollected = level.getItemCollected();
		itemPosX     = level.getItemX();
		itemPosY  = level.getItemY();
		itemAmount = level.getItemAmount();
		itemTextures = level.getItemTextures();
		playerModels = level.getPlayerModel();
		conditions = level.getConditions();
		destinations = level.getDestinations();
		exitCondition = level.getExitCondition();
		// Column 0 of exitCondition is the item id the exit check reads; parseInt throws if it is
		// not an integer.
		ecid = Integer.parseInt(exitCondition[0]);
		// One done-flag per condition group, all false at start.
		conditioned = new boolean[conditions.length];
		// The dialogs field's texts, one entry per item of this level; items past its three have none.
		String[][] dialogs = new String[3][];
		for(int d = 0;d<dialogs.length;d++){dialogs[d] = Arrays.copyOf(this.dialogs[d], itemAmount);}
				
		//Item positions from the level
		itemDataNumbers[0] = itemPosX;
		itemDataNumbers[1] = itemPosY;
		
		// Runs before the arrays are handed to pmc, iim and renderEngine so they receive rows
		// holding level data.
		packData();
		pmc.setConstantData(itemDataNumbers, itemAmount);
		iim.setConstantData(itemDataNumbers, itemAmount, dialogs);								
		renderEngine.setData(
							 playerDataNumbers,
							 playerModels,
							 itemDataNumbers,
							 itemDataBooleans,
							 itemTextures,
							 background );
		
		running = true;
		
		// Runs one tick and applies any condition group already satisfied, so the first rendered
		// frame shows level state. A room whose exit condition already holds is done here and
		// its loop is never started.
		tick(); //Update Data with level data
		conditionize();

	//--------------------------------------------------
		
		if(running){
			startGameloop();
		}
	}
	
	
	//Start|Stop |Run ------------------------------------------------------
	
	public void startGameloop(){
		// Counts 10 down to 1 only for the warning text, then wraps; the wait itself ends only
		// once running is true.
		int retryIn = 10;
		while(running == false){
			try {
				Thread.sleep(1000);
				retryIn--;
			} catch (InterruptedException e) {}
	        Conout.printWarning(Conout.WARNING_LEVEL_WARNING, "Engine isn't ready yet! Retry in " + retryIn);
	        if(retryIn <= 0){
	        	retryIn = 10;
	        }	
		}
		if(running){
			// run() executes on thisThread, so the constructor returns once the loop has started.
			thisThread.start();
		}
	}
	
	/**
	 * running is static, so this stops the loop of any Engine; the loop finishes its current pass,
	 * then closes the frame.
	 */
	public static void stopGameloop(){		
		running = false;
	}
	
	/**
	 * Der Gameloop
	 */
	public void run() {
		Conout.printStatement("Bootstrap succeeded!");
		Conout.printStatement("Gameloop started - - - - - - - - -");
		
		//Set Canvas used for rendering Graphics
		gameFrame.setCanvas(renderEngine.getCanvas());
		
		//Make the frame visible
		gameFrame.enable(true);
		
		//Stuff for gameloop
		long lastTime = System.nanoTime();
		// One tick every 1e9 / 60 ≈ 16,666,667 ns, i.e. 60 ticks per second.
		double nsPerTick = 1000000000D / 60D;
		
		int updates = 0;
		int frames = 0;
		
		long lastTimer = System.currentTimeMillis();
		double delta = 0;
		
		boolean shouldRender = false;
		
		//Here comes the Loop of Life™
		while(running){
			
			long now = System.nanoTime();
			
			//Check if is time for a tick
			delta += (now-lastTime) / nsPerTick;	//keep track of delta
			lastTime = now;							//keep track of lastTime and timer
			shouldRender = false;
			
			// If the loop fell behind by several tick lengths, several ticks run back to back;
			// subtracting 1 keeps the fractional remainder for the next pass.
			while(delta >= 1){ //If yes do a tick
				//Do an update here
				updates++;
				tick();
				delta -= 1;
				shouldRender = true;
			}
			
			// Renders at most once per pass and only after a tick, so FPS never exceeds UPS.
			if(shouldRender){
				frames++;
				renderEngine.render();
				renderEngine.draw();
			}			
			
			//If a second passed print FPS
			if(System.currentTimeMillis()-lastTimer > 1000){
				
				// Advancing by 1000 instead of resetting to the current time keeps the one-second
				// windows from drifting.
				lastTimer += 1000;
				
				debugOut[1] = "Frames per second (FPS): " + frames;
				debugOut[2] = "Ticks per second (UPS) : " + updates;
				frames = 0;
				updates = 0;
			}
		}
		
		//Make the frame invisible
		gameFrame.callKill();
		Conout.printWarning(Conout.WARNING_LEVEL_WARNING, "The engine stopped!");
	}
	
	
	
	/**
	 * Diese Methode wird mehrere Male pro Sekunde ausgeführt und erhällt Daten vom KeyInputHandler, siehe {@link UserKeyInputHandler}
	 * 
	 * Anschließend leitet sie diese, in Held- und Itemdaten sortiert weiter.
	 */
	private void tick(){
		
		keysWASD = ukih.getKeysWASD();
		keysEQ   = ukih.getKeysEQ();
		visualDebug = ukih.getVisualDebug();
		
		//Speichert im Moment noch boolesche Variabeln
		extractItemDataBooleans(iim.getUpdatedData(keysEQ, itemDataBooleans, playerDataNumbers));

		extractPlayerDataNumbers(pmc.getUpdatedData(keysWASD, movementSpeedWASD, itemHitbox, itemCollidable));
		// Facing from ukih overrides the facing pmc just returned; packData then writes it into
		// playerDataNumbers[3].
		playerFacing = ukih.getPlayerFacing();
			
		playerAnimationLevel = pmc.getAnimationLevel();
		// Conditions are re-evaluated only when iim asks for it, not on every tick.
		if(iim.getShoulConditionize()){
			conditionize();
		}
		
		// Copies the fields back into the shared arrays before they go to the renderer.
		packData();
		
		// Adds 50, half of PLAYER_WIDTH; with playerPosX 100 the overlay shows 150.
		debugOut[3] = "X position : " + (playerPosX+50);
		debugOut[4] = "Y position : " + (playerPosY+50);
		renderEngine.updateData(
								playerDataNumbers,
								itemDataBooleans,
								playerAnimationLevel,
								currentPlayerModell,
								visualDebug,
								debugOut
							    );		
	}
	
	private void packData(){
		playerDataNumbers[0] = playerAmount;
		playerDataNumbers[1] = playerPosX;
		playerDataNumbers[2] = playerPosY;
		playerDataNumbers[3] = playerFacing;
		
		itemDataBooleans[0] = itemDraw;
		itemDataBooleans[1] = itemHitbox;
		itemDataBooleans[2] = itemCollidable;
		// Rows 3 to 6 hold interactable, collectible, interacted, collected;
		// extractItemDataBooleans reads them back in this order, so both must change together.
		itemDataBooleans[3] = itemInteractable;
		itemDataBooleans[4] = itemCollectible;
		itemDataBooleans[5] = itemInteracted;
		itemDataBooleans[6] = itemCollected;
	}
	
	private void levelComplete(){
		levelInMemory = false;		
	}
	
	private void extractPlayerDataNumbers(int[] playerDataNumbers){
		// Keeps the array pmc returned, so later packData writes go into that array.
		this.playerDataNumbers = playerDataNumbers;
		
		playerAmount = playerDataNumbers[0];
		playerPosX   = playerDataNumbers[1];
		playerPosY   = playerDataNumbers[2];
		playerFacing = playerDataNumbers[3];
	}
	
	private void extractItemDataBooleans(boolean[][] data){
		
		itemDataBooleans = data;

		itemDraw 		 = itemDataBooleans[0];
		itemHitbox		 = itemDataBooleans[1];
		itemCollidable	 = itemDataBooleans[2];
		itemInteractable = itemDataBooleans[3];
		itemCollectible  = itemDataBooleans[4];
		itemInteracted   = itemDataBooleans[5];
		itemCollected    = itemDataBooleans[6];
		
	}
	
	public boolean getRunning(){
		return running;
	}
	
	private void conditionize(){
		for(int i = 0;i<conditions.length;i++){
			if(!conditioned[i]){
				int summ = 0;
				int destSumm = conditions[i].length;
				for(int subcon = 0;subcon<conditions[i].length;subcon++){
					String[] condition = conditions[i][subcon];				
					
					int id = Integer.parseInt(condition[0]);
					int fitSumm = 0;
					int destFit = 0;
					// Columns 1 to 7 are compared and column 0 is the item id, so every condition
					// row needs at least 8 entries. Null or empty columns are not counted, e.g.
					// {"2","true","","","","","",""} gives destFit 1 and matches when itemDraw[2]
					// is true.
					for(int cf = 1;cf<8;cf++){
						if(!(condition[cf] == null) &&!condition[cf].equals("")){
							destFit++;
						}
					}
					
					// Condition columns run draw, hitbox, collidable, collectible, interactable,
					// collected, interacted, which differs from the row order packData uses in
					// itemDataBooleans.
					if(! (condition[1] == null ) && !(condition[1].equals(""))){if(Boolean.parseBoolean(condition[1]) == itemDraw[id]){fitSumm++;}}
					if(! (condition[2] == null ) && !(condition[2].equals(""))){if(Boolean.parseBoolean(condition[2]) == itemHitbox[id]){fitSumm++;}}
					if(! (condition[3] == null ) && !(condition[3].equals(""))){if(Boolean.parseBoolean(condition[3]) == itemCollidable[id]){fitSumm++;}}
					if(! (condition[4] == null ) && !(condition[4].equals(""))){if(Boolean.parseBoolean(condition[4]) == itemCollectible[id]){fitSumm++;}}
					if(! (condition[5] == null ) && !(condition[5].equals(""))){if(Boolean.parseBoolean(condition[5]) == itemInteractable[id]){fitSumm++;}}
					if(! (condition[6] == null ) && !(condition[6].equals(""))){if(Boolean.parseBoolean(condition[6]) == itemCollected[id]){fitSumm++;}}
					if(! (condition[7] == null ) && !(condition[7].equals(""))){if(Boolean.parseBoolean(condition[7]) == itemInteracted[id]){fitSumm++;}}
					
					if(fitSumm == destFit){
						summ++;
					}
				}
				// A group fires only when every row matched; a group with no rows has destSumm 0
				// and fires on the first call.
				if(summ == destSumm){
					// Destination rows use the same column layout; column 0 names the item to
					// change and only non-empty columns overwrite its flags.
					for(int c = 0; c<destinations[i].length;c++){
						int tmpIndex = Integer.parseInt((destinations[i][c][0]));
						String[] destination = destinations[i][c];
						
						if(! (destination[1] == null ) && !(destination[1].equals(""))){itemDraw[tmpIndex]        = Boolean.parseBoolean(destination[1]);}
						if(! (destination[2] == null ) && !(destination[2].equals(""))){itemHitbox[tmpIndex]      = Boolean.parseBoolean(destination[2]);}
						if(! (destination[3] == null ) && !(destination[3].equals(""))){itemCollidable[tmpIndex]  = Boolean.parseBoolean(destination[3]);}
						if(! (destination[4] == null ) && !(destination[4].equals(""))){itemCollectible[tmpIndex] = Boolean.parseBoolean(destination[4]);}
						if(! (destination[5] == null ) && !(destination[5].equals(""))){itemInteractable[tmpIndex]= Boolean.parseBoolean(destination[5]);}
						if(! (destination[6] == null ) && !(destination[6].equals(""))){itemCollected[tmpIndex]    = Boolean.parseBoolean(destination[6]);}
						if(! (destination[7] == null ) && !(destination[7].equals(""))){itemInteracted[tmpIndex]   = Boolean.parseBoolean(destination[7]);}
					}
					
					// Marks the group done so its destinations are applied at most once, even if
					// its rows stop matching later.
					conditioned[i] = true;
				}
			}
		}
		
		//exit check
		int summ = 0;
		int destSumm = 0;
		
		for(int i = 0;i<exitCondition.length;i++){
			// Each exitCondition entry is dereferenced, so none may be null; an empty string marks
			// an unused column.
			if(!exitCondition[i].equals("")){
				destSumm++;
			}
		}
		
		// Drops column 0, the item id in ecid, from the count. If only the id is filled in,
		// destSumm and summ are both 0 and the loop stops on the first check.
		destSumm--;
		
		// Empty columns parse as false but are never added to summ.
		if(itemDraw[ecid] 			== Boolean.parseBoolean(exitCondition[1])){
			if(!(exitCondition[1].equals(""))){
				summ++;
			}
		}
		
		if(itemHitbox[ecid] 	 	== Boolean.parseBoolean(exitCondition[2])){
			if(!(exitCondition[2].equals(""))){
				summ++;			
			}
		}
		
		if(itemCollidable[ecid]     == Boolean.parseBoolean(exitCondition[3])){
			if(!(exitCondition[3].equals(""))){
				summ++;
			}
		}
		
		if(itemCollectible[ecid] 	== Boolean.parseBoolean(exitCondition[4])){
			if(!(exitCondition[4].equals(""))){
				summ++;
			}
		}
		
		if(itemInteractable[ecid]   == Boolean.parseBoolean(exitCondition[5])){
			if(!(exitCondition[5].equals(""))){
				summ++;
			}
		}
		
		if(itemCollected[ecid] 	    == Boolean.parseBoolean(exitCondition[6])){
			if(!(exitCondition[6].equals(""))){
				summ++;
			}
		}
		
		if(itemInteracted[ecid]     == Boolean.parseBoolean(exitCondition[7])){
			if(!(exitCondition[7].equals(""))){
				summ++;
			}
		}
		
		if((summ == destSumm)){
			stopGameloop();
		}
	}
	
	
}
