package de.obtalia.beta.dispercept;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.function.Executable;

/**
 * Helpers shared by the tests: level packs written under res/levelpacks, waiting, captured output
 * and the option panes the program shows.
 */
public final class TestSupport {

	public static final Path LEVELPACKS = Paths.get("res/levelpacks");

	private TestSupport() {
	}

	/** A room on one line with the demo player model, a background and the given elements. */
	public static String room(String body) {
		return "<room><background path=\"../../../conf/itemtextures/switch.png\"/>"
				+ "<playerModel name=\"mary\" animationlevels=\"2\"/>" + body + "</room>";
	}

	/** Writes pack NAME afresh with the demo's conf folder; rooms come as pairs of "c/l/r" and room XML. */
	public static void writePack(String name, String... locationsAndRooms) throws IOException {
		deletePack(name);
		Path pack = LEVELPACKS.resolve(name);
		Path demoConf = LEVELPACKS.resolve("demo/conf");
		try (Stream<Path> files = Files.walk(demoConf)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = pack.resolve("conf").resolve(demoConf.relativize(file).toString());
				Files.createDirectories(target.getParent());
				if (Files.isRegularFile(file))
					Files.copy(file, target);
			}
		}
		for (int i = 0; i < locationsAndRooms.length; i += 2) {
			String[] cLR = locationsAndRooms[i].split("/");
			Path roomDir = pack.resolve("chapter" + cLR[0] + "/level" + cLR[1] + "/room" + cLR[2]);
			Files.createDirectories(roomDir);
			Files.writeString(roomDir.resolve("room" + cLR[2] + ".xml"), locationsAndRooms[i + 1]);
		}
	}

	public static void deletePack(String name) throws IOException {
		Path pack = LEVELPACKS.resolve(name);
		if (!Files.exists(pack))
			return;
		try (Stream<Path> files = Files.walk(pack)) {
			for (Path file : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator)
				Files.delete(file);
		}
	}

	public static void await(BooleanSupplier condition, String what) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for: " + what);
			Thread.sleep(10);
		}
	}

	/** What the running capture has caught so far. */
	public static ByteArrayOutputStream caught;

	/** Runs the action with standard output (or error) caught and returns what it printed. */
	public static String capture(boolean err, Executable action) {
		PrintStream old = err ? System.err : System.out;
		caught = new ByteArrayOutputStream();
		PrintStream into = new PrintStream(caught, true);
		if (err)
			System.setErr(into);
		else
			System.setOut(into);
		try {
			action.execute();
		} catch (Throwable t) {
			throw new AssertionError(t);
		} finally {
			if (err)
				System.setErr(old);
			else
				System.setOut(old);
		}
		return caught.toString();
	}

	/** Inside a capture's action: waits until the text has been printed. */
	public static void awaitCaught(String text) throws InterruptedException {
		await(() -> caught.toString().contains(text), "the output " + text);
	}

	public static Frame awaitFrame(String title) throws InterruptedException {
		Frame[] found = new Frame[1];
		await(() -> Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isShowing() && title.equals((found[0] = f).getTitle())),
				"the window " + title);
		return found[0];
	}

	/** Waits for a shown option pane whose message contains the text. */
	public static JOptionPane awaitOptionPane(String text) throws InterruptedException {
		JOptionPane[] found = new JOptionPane[1];
		await(() -> {
			for (Window window : Window.getWindows())
				if (window.isShowing() && (found[0] = optionPane(window, text)) != null)
					return true;
			return false;
		}, "a dialog reading " + text);
		return found[0];
	}

	private static JOptionPane optionPane(Component component, String text) {
		if (component instanceof JOptionPane && String.valueOf(((JOptionPane) component).getMessage()).contains(text))
			return (JOptionPane) component;
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents()) {
				JOptionPane pane = optionPane(child, text);
				if (pane != null)
					return pane;
			}
		return null;
	}
}
