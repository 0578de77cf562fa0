/*
 * Gives a DiPEFrame a canvas, then adds two lines through the static addLine and compares the
 * static text area and the printed output with fixed strings.
 */
package de.obtalia.beta.dispercept.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;

import org.junit.jupiter.api.Test;

import de.obtalia.beta.dispercept.TestSupport;
import de.obtalia.beta.dispercept.interaction.UserKeyInputHandler;

class DiPEFrameTest {

	@Test
	void addLineWritesEachLineOnceACanvasIsSet() {
		// setCanvas comes first because the expected output assumes a canvas is set.
		new DiPEFrame(new UserKeyInputHandler()).setCanvas(new Canvas());
		String out = TestSupport.capture(false, () -> {
			DiPEFrame.addLine("abc");
			DiPEFrame.addLine("de");
		});
		assertEquals("abd", DiPEFrame.textout.getText());
		assertEquals("c" + System.lineSeparator() + "e" + System.lineSeparator(), out);
	}
}
