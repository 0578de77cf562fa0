/*
 * Drives Engine through rooms by setting the static key arrays of UserKeyInputHandler and polling
 * the engine's fields until the expected state arrives. walk holds a direction key until a
 * position reaches a target. use holds Q until a given text has been printed into the capture. The
 * first test plays both demo rooms, and the second plays a written room whose four item ids are
 * out of order. After each test the game loop is stopped and the pack removed.
 */
package de.obtalia.beta.dispercept.core;

import static de.obtalia.beta.dispercept.TestSupport.await;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.IntSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.obtalia.beta.dispercept.TestSupport;
import de.obtalia.beta.dispercept.interaction.UserKeyInputHandler;

/** Plays rooms with the key state that UserKeyInputHandler holds: W A S D, then E and Q. */
class EngineTest {

	static final String PACK = "junit-engine";
	/**
	 * Indexes into keysWASD, where W is 0, A 1, S 2 and D 3, and into keysEQ, where E is 0 and Q
	 * is 1.
	 */
	static final int D = 3, S = 2, E = 0, Q = 1;

	@AfterEach
	void removePack() throws Exception {
		// Runs even when a test fails, so a room's loop does not outlive its test.
		Engine.stopGameloop();
		TestSupport.deletePack(PACK);
	}

	static void walk(int key, IntSupplier position, int target) throws Exception {
		UserKeyInputHandler.keysWASD[key] = true;
		// Only >= is checked, so walk fits moves that raise x or y (D or S); the player may
		// overshoot the target by one step.
		await(() -> position.getAsInt() >= target, "walking to " + target);
		UserKeyInputHandler.keysWASD[key] = false;
	}

	/** Q down until the item's text shows: the use waits for Q to come up. */
	static void use(String text) throws Exception {
		UserKeyInputHandler.keysEQ[Q] = true;
		TestSupport.awaitCaught(text);
		UserKeyInputHandler.keysEQ[Q] = false;
	}

	@Test
	void playsTheDemoRoomsWithTheirTexts() throws Exception {
		TestSupport.capture(false, () -> {
			Engine room1 = new Engine(DiPELevelTest.load("demo", 1, 1, 1));
			walk(D, () -> room1.playerPosX, 400);
			assertFalse(room1.itemInteractable[2], "the door is locked before the switch is used");
			use("Die T");
			await(() -> room1.itemInteractable[2], "the switch unlocking the door");
			assertTrue(room1.itemInteracted[0]);
			walk(D, () -> room1.playerPosX, 540);
			walk(S, () -> room1.playerPosY, 480);
			use("PumepPammel");
			await(() -> !room1.getRunning(), "the door ending room 1");

			// E is still down, as when a room ends by collecting and its frame closes before the key comes up.
			UserKeyInputHandler.keysEQ[E] = true;
			// E stays down from before room 2 starts; the assertion below expects the axe still
			// uncollected until E is set again.
			Engine room2 = new Engine(DiPELevelTest.load("demo", 1, 1, 2));
			walk(D, () -> room2.playerPosX, 420);
			walk(S, () -> room2.playerPosY, 420);
			assertFalse(room2.itemCollected[1], "the axe in reach waits for E");
			UserKeyInputHandler.keysEQ[E] = true;
			await(() -> !room2.getRunning(), "collecting the axe ending room 2");
			TestSupport.awaitCaught("Oh eine Axt");
			assertTrue(room2.itemDraw[0], "the switch of room 2 was not used");
		});
	}

	@Test
	void playsAFourItemRoomWithoutCondition() throws Exception {
		String flags = "draw=\"true\" hitbox=\"true\" collidable=\"false\"";
		// Ids come in the order 1, 3, 0, 2, item 2 is not interactable, and the room ends when
		// item 3 is collected.
		TestSupport.writePack(PACK, "1/1/1", TestSupport.room(
				"<itemC id=\"1\" " + flags + " collectible=\"true\" positionX=\"0\" positionY=\"50\" texture=\"axe.png\"/>"
						+ "<itemC id=\"3\" " + flags + " collectible=\"true\" positionX=\"100\" positionY=\"100\" texture=\"axe.png\"/>"
						+ "<itemI id=\"0\" " + flags + " interactable=\"true\" positionX=\"50\" positionY=\"0\" texture=\"switch.png\"/>"
						+ "<itemI id=\"2\" " + flags + " interactable=\"false\" positionX=\"50\" positionY=\"50\" texture=\"scisors.png\"/>"
						+ "<exitcondition id=\"3\" collected=\"true\"/>"));
		TestSupport.capture(false, () -> {
			Engine room = new Engine(DiPELevelTest.load(PACK, 1, 1, 1));
			// No walk comes first, so item 0 is used from the player's start position.
			use("Die T");
			await(() -> room.itemInteracted[0], "using item 0");
			UserKeyInputHandler.keysEQ[E] = true;
			await(() -> !room.getRunning(), "collecting item 3 ending the room");
			// Item 1 is expected to be taken by the same E press, though only item 3 ends the
			// room.
			assertTrue(room.itemCollected[1], "E collects every item in reach");
		});
	}
}
