/*
 * Loads rooms into DiPELevel and checks the parsed arrays. One test reads the demo's first room
 * and compares item positions, flags, texture width, player model frames and the condition,
 * destination and exit rows. The other writes a small room to show that condition rows follow if
 * elements and destination rows follow then elements. load passes the schema res/human.xsd and the
 * chapter, level and room numbers.
 */
package de.obtalia.beta.dispercept.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.obtalia.beta.dispercept.TestSupport;

class DiPELevelTest {

	static final String PACK = "junit-level";

	static DiPELevel load(String pack, int... gloc) {
		return new DiPELevel(pack, new File("res/human.xsd"), gloc);
	}

	@AfterEach
	void removePack() throws Exception {
		TestSupport.deletePack(PACK);
	}

	@Test
	void loadsDemoRoom1() {
		DiPELevel[] level = new DiPELevel[1];
		// The level is built inside capture so its log of read files can be checked; the
		// one-element array carries it out of the lambda.
		String log = TestSupport.capture(false, () -> level[0] = load("demo", 1, 1, 1));
		DiPELevel room = level[0];
		assertEquals(3, room.getItemAmount());
		assertArrayEquals(new int[] { 500, 500, 600 }, room.getItemX());
		assertArrayEquals(new int[] { 110, 500, 600 }, room.getItemY());
		assertArrayEquals(new boolean[] { true, false, false }, room.getItemInteractable());
		assertArrayEquals(new boolean[] { false, true, false }, room.getItemCollectable());
		assertArrayEquals(new boolean[] { false, false, true }, room.getItemCollidable());
		assertEquals(50, room.getItemTextures()[2].getWidth());
		assertEquals(2, room.getPlayerModel()[0].length);
		assertTrue(room.disableDefaultPlayerModels);
		assertTrue(room.allowVisualDebug);
		// Rows hold eight strings, with index 0 the item id and attributes left unset as empty
		// strings; the second test shows index 1 holds draw and index 2 holds hitbox.
		assertArrayEquals(new String[] { "0", "", "", "", "", "", "", "true" }, room.getConditions()[0][0]);
		assertArrayEquals(new String[] { "2", "", "", "", "", "true", "", "" }, room.getDestinations()[0][0]);
		assertArrayEquals(new String[] { "2", "", "", "", "", "", "", "true" }, room.getExitCondition());
		// The log names the files that are read: 1-based animation levels.
		assertTrue(log.contains("conf/playermodels/maryw2.png"), log);
		assertFalse(log.contains("maryn0.png"), log);
	}

	@Test
	void countsConditionRowsByElementName() throws Exception {
		TestSupport.writePack(PACK, "1/1/1", TestSupport.room(
				"<itemI id=\"0\" interactable=\"true\" positionX=\"0\" positionY=\"0\" texture=\"switch.png\"/>"
						+ "<condition><!-- two ifs, one then --><if id=\"0\" interacted=\"true\"/><if id=\"0\" draw=\"false\"/>"
						+ "<then id=\"0\" hitbox=\"false\"/></condition><exitcondition id=\"0\" interacted=\"true\"/>"));
		DiPELevel room = load(PACK, 1, 1, 1);
		// The two if elements give two rows; the XML comment inside condition is not counted.
		assertEquals(2, room.getConditions()[0].length);
		assertEquals("false", room.getConditions()[0][1][1]);
		// The single then element gives one destination row, with hitbox false at index 2.
		assertEquals(1, room.getDestinations()[0].length);
		assertEquals("false", room.getDestinations()[0][0][2]);
	}
}
