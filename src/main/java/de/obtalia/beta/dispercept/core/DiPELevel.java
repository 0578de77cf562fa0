/*
 * Loads one room of a level pack from disk into plain arrays for later reads by getters. The
 * constructor builds folder paths from the pack name and a chapter/level/room triple, validates
 * the room XML against the given schema, then parses it with DOM. From the XML it fills rule and
 * flag booleans and per-item parallel arrays, loads the background, player-model frames and item
 * textures as images, and turns condition elements into rows of strings. Progress goes to a UXLite
 * splash, and any exception ends loading early, leaving whatever was filled so far.
 */
package de.obtalia.beta.dispercept.core;

import de.obtalia.beta.dispercept.graphics.UXLite;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DiPELevel {
	public static final String VERSION = "1.0";

	// Level
	BufferedImage background;
	BufferedImage[] overlays;
	BufferedImage[] itemTextures;
	/**
	 * Indexed as [model][animation level][direction], with direction 0 to 3 taken from the file
	 * letters n, e, s and w.
	 */
	BufferedImage[][][] playerModels;
	String[] playerModelNames;
	String[][] itemTexts;
	int playerAmount, playerFacing, itemAmount;
	int[] playerX, playerY, itemX, itemY, movementSpeedWASD;
	/**
	 * Parallel arrays indexed by item id, all sized by format to the combined count of itemC and
	 * itemI elements.
	 */
	boolean[] itemDraw, itemHitbox, itemCollidable, itemInteractable, itemCollectible, itemInteracted, itemCollected;
	/**
	 * The three-argument constructor replaces this with one entry per condition element, each a
	 * list of if rows of eight strings; the no-argument constructor leaves this initial array in
	 * place.
	 */
	String[][][] conditions = { { { "true", "true", null }, { "true", "true", null } },
			{ { "true", "true", "true" }, { "true", null, "true" }, { null, "true", "true" } } };
	/**
	 * Filled alongside conditions with the then rows, so destinations[c] belongs to conditions[c].
	 */
	String[][][] destinations = { { { "true", "true", null }, { "true", "true", null } },
			{ { "true", "true", null }, { "true", "true", null } } };
	String[] exitCondition = new String[8];

	// Rules
	boolean disableDefaultPlayerModels = false, allowVisualDebug = true, disableInteractableOnCollect = true, diasbleCollectableOnCollect = true, disableHitboxOnCollect = true,
			disableDrawOnCollect = true, disableInteractableOnInteract = true, disableCollectOnInteract = true, disableHitboxOnInteract = true, disableDrawOnInteract = true;

	// Config
	File xml;
	File xsd;
	String levelPackName;
	/**
	 * Read as gloc[0] chapter, gloc[1] level and gloc[2] room number when building paths, so it
	 * needs at least three entries.
	 */
	int[] gloc;

	// Pathes
	String levelPackPath, chapterPath, levelPath, roomPath, configPath, itemTexturePath, playerModelPath;

	/**
	 * Every failure inside the try, whether a schema violation, a missing file, a bad number or an
	 * out-of-range item id, is caught at the end; the object is still created, with the fields set
	 * before the failure.
	 */
	public DiPELevel(String levelPack, File xsd, int[] gloc) {
		UXLite.printDXLL("Loading level . . .");
		UXLite lite = new UXLite();
		lite.startSplash();
		lite.setProgress("Assigning variables...", 0);
		levelPackName = levelPack;
		this.gloc = gloc;
		lite.setProgress("Declaring pathes...", 1);
		levelPackPath = "res/levelpacks/" + levelPackName + "/";
		configPath = levelPackPath + "conf/";
		itemTexturePath = configPath + "itemtextures/";
		playerModelPath = configPath + "playermodels/";
		// With pack "demo" and gloc {1, 2, 3}, chapterPath is res/levelpacks/demo/chapter1/, and
		// the lines below give roomPath res/levelpacks/demo/chapter1/level2/room3/.
		chapterPath = levelPackPath + "chapter" + gloc[0] + "/";
		levelPath = chapterPath + "level" + gloc[1] + "/";
		roomPath = levelPath + "room" + gloc[2] + "/";
		lite.setProgress("Load XML and XSD...", 2);
		// The room file is named after the room number inside its own folder, e.g.
		// room3/room3.xml.
		xml = new File(roomPath + "room" + gloc[2] + ".xml");
		this.xsd = xsd;
		lite.setProgress("Validate XML...", 3);
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities from level files
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = dbf.newDocumentBuilder();
			SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema sc = sf.newSchema(xsd);
			Validator valid = sc.newValidator();
			// An empty string lets no protocol fetch an external DTD while the validator reads the
			// file.
			valid.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			// Validation runs before parsing, so a file that breaks the schema throws here and no
			// rule, item or image fields are set.
			valid.validate(new StreamSource(xml));
			lite.setProgress("Dialog skipped...", 4);
			lite.setProgress("Parse XML...", 4);
			Document doc = docBuilder.parse(xml);
			doc.getDocumentElement().normalize();
			lite.setProgress("Fetching NodeLists...", 5);
			String rootNodeName = doc.getDocumentElement().getNodeName();
			// The order of these lists matches the order of the flags returned by getRules, index
			// 0 being dioc and index 7 ddoi.
			NodeList[] rulesNL = { doc.getElementsByTagName("dioc"), doc.getElementsByTagName("dcoc"), doc.getElementsByTagName("dhoc"), doc.getElementsByTagName("ddoc"),
					doc.getElementsByTagName("dioi"), doc.getElementsByTagName("dcoi"), doc.getElementsByTagName("dhoi"), doc.getElementsByTagName("ddoi") };
			// dioc - disableInteractableOnCollect
			// dcoc - diableCollactableOnCollect
			// dhoc disablHitboxOnCollect
			// ddoc disbaleDrawOnCollect
			// dioi disableInteractableOnInteract
			// dcoi disableCollectableOnInteract
			// dhoi disableHitboxOnInteract
			// ddoi disableDrawOnInteract
			NodeList flagsNL = doc.getElementsByTagName("flag");
			NodeList playerModelsNL = doc.getElementsByTagName("playerModel");
			NodeList itemCNL = doc.getElementsByTagName("itemC");
			NodeList itemINL = doc.getElementsByTagName("itemI");
			NodeList conditionsNL = doc.getElementsByTagName("condition");
			NodeList exitconditionNL = doc.getElementsByTagName("exitcondition");
			UXLite.printDXLL("Test outputs following ...");
			UXLite.printDXLL("RootNode name : " + rootNodeName);
			lite.setProgress("Calculating item amount...", 6);
			// Both item kinds share one id space, so ids must lie between 0 and itemAmount - 1; a
			// larger id throws ArrayIndexOutOfBoundsException in the item loops.
			itemAmount = (itemCNL.getLength() + itemINL.getLength());
			lite.setProgress("Formatting data arrays...", 7);
			// Must run after itemAmount is known and before the item loops, which write into the
			// arrays it allocates with false, 0 and null.
			format(itemAmount);
			lite.setProgress("Loading level backgrounds from " + roomPath + ((Element) doc.getElementsByTagName("background").item(0)).getAttribute("path") + "...", 8);
			// Only the first background element is used, with its path relative to roomPath;
			// without one, item(0) is null and the cast access throws.
			background = ImageIO.read(new File(roomPath + ((Element) doc.getElementsByTagName("background").item(0)).getAttribute("path")));
			lite.setProgress("Testing image access...", 9);
			// ImageIO.read returns null when no reader can decode the file, which makes imageTest
			// throw on getWidth and so ends loading.
			imageTest(background);
			lite.setProgress("Parsing rules from XML...", 10);
			// Only the first element of each list is looked at; its name selects the field to set
			// to true, and a missing element leaves the field at its initial value.
			for (int i = 0; i < rulesNL.length; i++) {
				if (rulesNL[i].item(0) != null) {
					UXLite.printDXLL(rulesNL[i].item(0).getNodeName());
					switch (rulesNL[i].item(0).getNodeName()) {
					case "dioc":
						disableInteractableOnCollect = true;
						break;
					case "dcoc":
						diasbleCollectableOnCollect = true;
						break;
					case "dhoc":
						disableHitboxOnCollect = true;
						break;
					case "ddoc":
						disableDrawOnCollect = true;
						break;
					case "dioi":
						disableInteractableOnInteract = true;
						break;
					case "dcoi":
						disableCollectOnInteract = true;
						break;
					case "dhoi":
						disableHitboxOnInteract = true;
						break;
					case "ddoi":
						disableDrawOnInteract = true;
						break;
					}
				}
			}
			lite.setProgress("Parsing flags from XML...", 11);
			for (int i = 0; i < flagsNL.getLength(); i++) {
				Element e = (Element) flagsNL.item(i);
				UXLite.printDXLL("set flag '" + e.getAttribute("flagid") + "' to state '" + e.getAttribute("state") + "'");
				// A non-numeric flagid throws NumberFormatException; ids other than 0 and 1 are
				// ignored, and Boolean.parseBoolean yields true only for "true" in any letter
				// case.
				switch (Integer.parseInt(e.getAttribute("flagid"))) {
				case 0:
					disableDefaultPlayerModels = Boolean.parseBoolean(e.getAttribute("state"));
					break;
				case 1:
					allowVisualDebug = Boolean.parseBoolean(e.getAttribute("state"));
				}
			}
			lite.setProgress("Prparing arrays for loading...", 12);
			int playerModelAmount = playerModelsNL.getLength();
			playerModels = new BufferedImage[playerModelAmount][][];
			for (int g = 0; g < playerModelAmount; g++) {
				lite.setProgress("Loading " + g + "th playermodel...", 13);
				String currentName = ((Element) playerModelsNL.item(g)).getAttribute("name");
				int animLevels = Integer.parseInt(((Element) playerModelsNL.item(g)).getAttribute("animationlevels"));
				// One row per animation level, each holding the four directions.
				BufferedImage[][] player = new BufferedImage[animLevels][4];
				for (int al = 0; al < animLevels; al++) {
					UXLite.printDXLL(playerModelPath + currentName + 'n' + (al + 1) + ".png");
					// Frame numbers in file names start at 1, so a model "hero" with two levels
					// reads heron1.png, heroe1.png, heros1.png, herow1.png, then heron2.png and so
					// on.
					player[al][0] = ImageIO.read(new File(playerModelPath + currentName + 'n' + (al + 1) + ".png"));
					UXLite.printDXLL(playerModelPath + currentName + 'e' + (al + 1) + ".png");
					player[al][1] = ImageIO.read(new File(playerModelPath + currentName + 'e' + (al + 1) + ".png"));
					UXLite.printDXLL(playerModelPath + currentName + 's' + (al + 1) + ".png");
					player[al][2] = ImageIO.read(new File(playerModelPath + currentName + 's' + (al + 1) + ".png"));
					UXLite.printDXLL(playerModelPath + currentName + 'w' + (al + 1) + ".png");
					player[al][3] = ImageIO.read(new File(playerModelPath + currentName + 'w' + (al + 1) + ".png"));
				}
				playerModels[g] = player;
			}
			lite.setProgress("Parsing collectable items from XML...", 14);
			for (int i = 0; i < itemCNL.getLength(); i++) {
				// Items are placed by their id attribute, not by position in the list; two
				// elements with the same id overwrite each other, and itemI entries, read later,
				// win over itemC.
				int tmpID = Integer.parseInt(((Element) itemCNL.item(i)).getAttribute("id"));
				Element e = (Element) itemCNL.item(i);
				itemDraw[tmpID] = Boolean.parseBoolean(e.getAttribute("draw"));
				itemHitbox[tmpID] = Boolean.parseBoolean(e.getAttribute("hitbox"));
				itemCollidable[tmpID] = Boolean.parseBoolean(e.getAttribute("collidable"));
				// Collectible items set collectible but not interactable, which stays false from
				// format unless an itemI with the same id sets it.
				itemCollectible[tmpID] = Boolean.parseBoolean(e.getAttribute("collectible"));
				itemCollected[tmpID] = Boolean.parseBoolean(e.getAttribute("collected"));
				itemInteracted[tmpID] = Boolean.parseBoolean(e.getAttribute("interacted"));
				itemX[tmpID] = Integer.parseInt(e.getAttribute("positionX"));
				itemY[tmpID] = Integer.parseInt(e.getAttribute("positionY"));
				UXLite.printDXLL("loading texture from : " + itemTexturePath + e.getAttribute("texture"));
				itemTextures[tmpID] = ImageIO.read(new File(itemTexturePath + e.getAttribute("texture")));
				imageTest(itemTextures[tmpID]);
			}
			lite.setProgress("Parsing interactable items from XML...", 15);
			// Same as the loop above except that interactable is read instead of collectible.
			for (int i = 0; i < itemINL.getLength(); i++) {
				int tmpID = Integer.parseInt(((Element) itemINL.item(i)).getAttribute("id"));
				Element e = (Element) itemINL.item(i);
				itemDraw[tmpID] = Boolean.parseBoolean(e.getAttribute("draw"));
				itemHitbox[tmpID] = Boolean.parseBoolean(e.getAttribute("hitbox"));
				itemCollidable[tmpID] = Boolean.parseBoolean(e.getAttribute("collidable"));
				itemInteractable[tmpID] = Boolean.parseBoolean(e.getAttribute("interactable"));
				itemCollected[tmpID] = Boolean.parseBoolean(e.getAttribute("collected"));
				itemInteracted[tmpID] = Boolean.parseBoolean(e.getAttribute("interacted"));
				itemX[tmpID] = Integer.parseInt(e.getAttribute("positionX"));
				itemY[tmpID] = Integer.parseInt(e.getAttribute("positionY"));
				UXLite.printDXLL("loading texture from : " + itemTexturePath + e.getAttribute("texture"));
				itemTextures[tmpID] = ImageIO.read(new File(itemTexturePath + e.getAttribute("texture")));
				imageTest(itemTextures[tmpID]);
			}
			lite.setProgress("Parsing conditions from XML...", 16);
			lite.setProgress("Preparing variables for condition parsing...", 17);
			int ifAmount = 0, thenAmount = 0;
			Node currentN;
			NodeList childNL;
			lite.setProgress("Preparing condition array...", 18);
			// Both arrays are replaced even when the room has no condition elements, leaving them
			// empty rather than keeping their initial contents.
			conditions = new String[conditionsNL.getLength()][][];
			lite.setProgress("Preparing destination array...", 19);
			destinations = new String[conditionsNL.getLength()][][];
			lite.setProgress("Parsing conditions...", 20);
			for (int c = 0; c < conditionsNL.getLength(); c++) {
				currentN = conditionsNL.item(c);
				childNL = currentN.getChildNodes();
				// Counted by element name, as the filling below matches them, so text nodes and
				// comments between the elements do not matter.
				ifAmount = ((Element) currentN).getElementsByTagName("if").getLength();
				thenAmount = ((Element) currentN).getElementsByTagName("then").getLength();
				// Each row holds, in order, id, draw, hitbox, collidable, collectible,
				// interactable, collected and interacted as raw strings; DOM getAttribute gives an
				// empty string for a missing attribute.
				String[][] ifClause = new String[ifAmount][8];
				String[][] thenClause = new String[thenAmount][8];
				int ifdex = 0, thdex = 0;
				// Filling matches by element name and skips text nodes, so it does not depend on
				// positions.
				for (int i = 0; i < childNL.getLength(); i++) {
					String[] value = new String[8];
					if (childNL.item(i).getNodeType() == Node.ELEMENT_NODE) {
						Element childE = (Element) childNL.item(i);
						if (childE.getNodeName().equals("if")) {
							value[0] = childE.getAttribute("id");
							value[1] = childE.getAttribute("draw");
							value[2] = childE.getAttribute("hitbox");
							value[3] = childE.getAttribute("collidable");
							value[4] = childE.getAttribute("collectible");
							value[5] = childE.getAttribute("interactable");
							value[6] = childE.getAttribute("collected");
							value[7] = childE.getAttribute("interacted");
							ifClause[ifdex] = value;
							ifdex++;
						} else if (childE.getNodeName().equals("then")) {
							value[0] = childE.getAttribute("id");
							value[1] = childE.getAttribute("draw");
							value[2] = childE.getAttribute("hitbox");
							value[3] = childE.getAttribute("collidable");
							value[4] = childE.getAttribute("collectible");
							value[5] = childE.getAttribute("interactable");
							value[6] = childE.getAttribute("collected");
							value[7] = childE.getAttribute("interacted");
							thenClause[thdex] = value;
							thdex++;
						} else {
							UXLite.printDXLL("Fatal error!");
						}
					}
				}
				// Index c in both arrays refers to the same condition element, in document order.
				conditions[c] = ifClause;
				destinations[c] = thenClause;
			}
			// Read once, whether or not the room has conditions; the last exitcondition element in
			// the document wins. With none present, exitCondition keeps its initial array of eight
			// nulls.
			for (int i = 0; i < exitconditionNL.getLength(); i++) {
				Node currentOne = exitconditionNL.item(i);
				if (currentOne.getNodeType() == Node.ELEMENT_NODE) {
					Element e = (Element) currentOne;
					exitCondition = new String[8];
					exitCondition[0] = e.getAttribute("id");
					exitCondition[1] = e.getAttribute("draw");
					exitCondition[2] = e.getAttribute("hitbox");
					exitCondition[3] = e.getAttribute("collidable");
					exitCondition[4] = e.getAttribute("collectible");
					exitCondition[5] = e.getAttribute("interactable");
					exitCondition[6] = e.getAttribute("collected");
					exitCondition[7] = e.getAttribute("interacted");
				}
			}
			lite.setProgress("Perform final acces test...", 21);
			// Logs the seven flags of every item id in order; ids no element named keep false.
			for (int i = 0; i < itemAmount; i++) {
				UXLite.printDXLL(itemDraw[i]);
				UXLite.printDXLL(itemHitbox[i]);
				UXLite.printDXLL(itemCollidable[i]);
				UXLite.printDXLL(itemInteractable[i]);
				UXLite.printDXLL(itemCollectible[i]);
				UXLite.printDXLL(itemInteracted[i]);
				UXLite.printDXLL(itemCollected[i]);
			}
			lite.setProgress("Dialog skipped..", 22);
			lite.stopSplash();
		} catch (Exception e) {
			lite.stopSplash();
			UXLite.showSensitiveExceptionPane(e);
		}
	}

	/**
	 * Sets no paths, images or item arrays, so item getters return null while conditions,
	 * destinations and exitCondition keep their initial arrays.
	 */
	public DiPELevel() {
		UXLite.printWarning("DXLLSmartLoad disabled!");
	}

	/**
	 * Returns the internal array itself, so changes made by a caller are seen by every other
	 * holder of this level.
	 */
	public String[][][] getConditions() {
		return conditions;
	}

	public String[][][] getDestinations() {
		return destinations;
	}

	public String[] getExitCondition() {
		return exitCondition;
	}

	public int getPlayerAmount() {
		return playerAmount;
	}

	public int getPlayerFacing() {
		return playerFacing;
	}

	public int getItemAmount() {
		return itemAmount;
	}

	public int[] getPlayerX() {
		return playerX;
	}

	public int[] getPlayerY() {
		return playerY;
	}

	public int[] getItemX() {
		return itemX;
	}

	public int[] getItemY() {
		return itemY;
	}

	public int[] getMovementSpeedWASD() {
		return movementSpeedWASD;
	}

	public BufferedImage getBackground() {
		return background;
	}

	public BufferedImage[] getItemTextures() {
		return itemTextures;
	}

	public BufferedImage[][][] getPlayerModel() {
		return playerModels;
	}

	public String[] getPlayerModelNames() {
		return playerModelNames;
	}

	public String[][] getItemTexts() {
		return itemTexts;
	}

	public boolean[] getItemDraw() {
		return itemDraw;
	}

	public boolean[] getItemHitbox() {
		return itemHitbox;
	}

	public boolean[] getItemCollidable() {
		return itemCollidable;
	}

	public boolean[] getItemInteractable() {
		return itemInteractable;
	}

	public boolean[] getItemCollectable() {
		return itemCollectible;
	}

	public boolean[] getItemInteracted() {
		return itemInteracted;
	}

	public boolean[] getItemCollected() {
		return itemCollected;
	}

	/**
	 * Builds a new array on each call, in the same order as the rule tags read by the constructor.
	 */
	public boolean[] getRules() {
		return new boolean[] { disableInteractableOnCollect, diasbleCollectableOnCollect, disableHitboxOnCollect, disableDrawOnCollect, disableInteractableOnInteract,
				disableCollectOnInteract, disableHitboxOnInteract, disableDrawOnInteract };
	}

	public String getLevelpackName() {
		return levelPackName;
	}

	/**
	 * Calling it again discards all item state, since every array is newly allocated.
	 */
	private void format(int amount) {
		itemDraw = new boolean[amount];
		itemHitbox = new boolean[amount];
		itemCollidable = new boolean[amount];
		itemCollectible = new boolean[amount];
		itemInteractable = new boolean[amount];
		itemCollected = new boolean[amount];
		itemInteracted = new boolean[amount];
		itemX = new int[amount];
		itemY = new int[amount];
		itemTextures = new BufferedImage[amount];
	}

	/**
	 * Opens a window sized to the image, draws the image into it once and disposes of it; a null
	 * or unreadable image throws, which ends loading in the constructor.
	 */
	private void imageTest(BufferedImage testObject) {
		JFrame test = new JFrame();
		test.setSize(testObject.getWidth(), testObject.getHeight());
		test.setVisible(true);
		test.getContentPane().getGraphics().drawImage(testObject, 0, 0, testObject.getWidth(), testObject.getHeight(), null);
		test.setVisible(false);
		test.dispose();
	}
}
