/*
 * Runs DiPEBroker over a written four-room pack and checks the order it plays the rooms in. Each
 * room has one item at the player's start, with its own texture name. The texture paths in the
 * captured log show which room was loaded when. A daemon thread keeps E down so items are
 * collected, and the test ends when the end-of-levelpack dialog shows.
 */
package de.obtalia.beta.dispercept.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.obtalia.beta.dispercept.TestSupport;
import de.obtalia.beta.dispercept.interaction.UserKeyInputHandler;

class DiPEBrokerTest {

	static final String PACK = "junit-broker";

	@AfterEach
	void removePack() throws Exception {
		TestSupport.deletePack(PACK);
	}

	/** A room with one item within reach of where the player starts, and the given exit condition. */
	static String room(String texture, String exit) {
		// Item 0 sits at 0,0, where the player starts, and the exit condition refers to that same
		// id.
		return TestSupport.room("<itemC id=\"0\" draw=\"true\" hitbox=\"true\" collectible=\"true\" positionX=\"0\" positionY=\"0\" texture=\""
				+ texture + "\"/><exitcondition id=\"0\" " + exit + "/>");
	}

	static String room(String texture) {
		return room(texture, "collected=\"true\"");
	}

	@Test
	void walksThePackRoomByRoomToItsEnd() throws Exception {
		String[] order = { "1/1/1", "1/1/2", "1/2/1", "2/1/1" };
		// Locations are written out of order, starting with 1/2/1, so the a, b, c, d order in the
		// log comes from the broker, not from the writing order.
		TestSupport.writePack(PACK, order[2], room("c.png"), order[0], room("a.png"), order[3], room("d.png"), order[1], room("b.png", "draw=\"true\""));
		// Each texture is a copy of switch.png under a one-letter name, so a logged path
		// identifies its room.
		for (String texture : new String[] { "a", "b", "c", "d" })
			Files.copy(TestSupport.LEVELPACKS.resolve(PACK + "/conf/itemtextures/switch.png"),
					TestSupport.LEVELPACKS.resolve(PACK + "/conf/itemtextures/" + texture + ".png"));
		// Room b is done as it starts; the others end once E collects their item.
		Thread holdE = new Thread(() -> {
			while (true) {
				// Setting the flag again every 20 ms keeps E down even if it is reset between or
				// during rooms.
				UserKeyInputHandler.keysEQ[0] = true;
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		holdE.setDaemon(true);
		holdE.start();
		String log = TestSupport.capture(false, () -> {
			new DiPEBroker(PACK);
			TestSupport.awaitOptionPane("~ end of levelpack ~");
		});
		holdE.interrupt();
		List<String> rooms = new ArrayList<>();
		// Only one-character names match, so the background's itemtextures/switch.png is skipped
		// and each loaded room adds one letter.
		Matcher loaded = Pattern.compile("itemtextures/(.)\\.png").matcher(log);
		while (loaded.find())
			rooms.add(loaded.group(1));
		assertEquals(List.of("a", "b", "c", "d"), rooms);
	}
}
