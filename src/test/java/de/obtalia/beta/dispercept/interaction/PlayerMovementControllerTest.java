/*
 * Feeds PlayerMovementController a room without items and checks that one update with only the
 * fourth key down turns value 1 of the four from 4 to 5.
 */
package de.obtalia.beta.dispercept.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PlayerMovementControllerTest {

	@Test
	void movesInARoomWithoutItems() {
		PlayerMovementController pmc = new PlayerMovementController();
		pmc.setConstantData(new int[][] { {}, {} }, 0);
		boolean[] none = {};
		assertEquals(5, pmc.getUpdatedData(new boolean[] { false, false, false, true }, new int[] { 4, 4, 4, 4 }, none, none)[1]);
	}
}
