/*
 * Checks Conout by what it prints or shows. main brings up an error dialog whose message starts
 * with the error text and names Conout.main from the stack. basicAdventureOut prints each text on
 * its own line. The statement and warning printers add their prefixes. Output is taken through
 * TestSupport.capture, which swaps System.out or System.err only while its action runs.
 */
package de.obtalia.beta.dispercept.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.obtalia.beta.dispercept.TestSupport;

class ConoutTest {

	@Test
	void mainShowsTheExceptionWithItsStack() throws Exception {
		// main runs off the test thread so the test can find and dispose its dialog while main is
		// still running; join then waits at most 5000 ms.
		Thread main = new Thread(() -> Conout.main(new String[0]));
		main.start();
		JOptionPane pane = TestSupport.awaitOptionPane("Conout.main");
		assertTrue(String.valueOf(pane.getMessage()).startsWith("An error occured!"));
		SwingUtilities.getWindowAncestor(pane).dispose();
		main.join(5000);
	}

	@Test
	void tellsTwoQuickTextsEachWholeAndOnce() {
		String out = TestSupport.capture(false, () -> {
			Conout.basicAdventureOut("ab");
			Conout.basicAdventureOut("xy");
			// Limit -1 keeps the trailing empty piece, so "ab\nxy\n" splits into ab, xy and an
			// empty string: three pieces mean both lines are complete.
			TestSupport.await(() -> TestSupport.caught.toString().split(System.lineSeparator(), -1).length == 3, "two lines");
		});
		// Sorting lets the two texts arrive in either order.
		assertEquals(List.of("ab", "xy"), out.lines().sorted().collect(Collectors.toList()));
	}

	@Test
	void printsStatementsAndWarningsWithTheirPrefix() {
		assertEquals("[DiPE Launcher V2] > Available LevelPacks :" + System.lineSeparator(),
				TestSupport.capture(false, () -> Conout.printStatement("Available LevelPacks :", true)));
		assertTrue(TestSupport.capture(true, () -> Conout.printWarning(Conout.WARNING_LEVEL_WARNING, "The engine stopped!"))
				.startsWith("[DiPE] WARNING > The engine stopped!"));
	}
}
