/*
 * Starts the builder through its main method, waits for its titled window to show, then checks its
 * minimum size and that closing it exits the program.
 */
package de.obtalia.beta.dispercept.DiViLE;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import de.obtalia.beta.dispercept.TestSupport;

class DiViLEBuilderTest {

	@Test
	void mainShowsTheBuilderWindowThatEndsTheProgramOnClose() throws Exception {
		DiViLEBuilder.main(new String[0]);
		// awaitFrame polls every 10 ms for up to 30 seconds, so the window need not be showing yet
		// when main returns.
		JFrame builder = (JFrame) TestSupport.awaitFrame("DiViLE - dev.pa.0.1");
		assertEquals(new Dimension(400, 300), builder.getMinimumSize());
		// Closing the window ends the program.
		assertEquals(JFrame.EXIT_ON_CLOSE, builder.getDefaultCloseOperation());
	}
}
