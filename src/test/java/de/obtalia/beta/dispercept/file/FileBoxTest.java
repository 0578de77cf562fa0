/*
 * Checks FileBox's schema validation. main reads an XML path and then an XSD path from standard
 * input and reports success. validateXMLagainstXSD accepts the second demo room. A room stripped
 * of its exitcondition element is rejected, with the message on standard error.
 */
package de.obtalia.beta.dispercept.file;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.obtalia.beta.dispercept.TestSupport;

class FileBoxTest {

	static final String ROOM1 = "res/levelpacks/demo/chapter1/level1/room1/room1.xml";
	static final File XSD = new File("res/human.xsd");

	@Test
	void mainValidatesTheFilesNamedOnStandardInput() {
		InputStream in = System.in;
		// System.in is swapped here and restored in finally, so later tests still read the real
		// standard input.
		System.setIn(new ByteArrayInputStream((ROOM1 + "\nres/human.xsd\n").getBytes()));
		try {
			assertTrue(TestSupport.capture(false, () -> FileBox.main(new String[0])).endsWith("Validation succeeded!" + System.lineSeparator()));
		} finally {
			System.setIn(in);
		}
		assertTrue(FileBox.validateXMLagainstXSD(new File("res/levelpacks/demo/chapter1/level1/room2/room2.xml"), XSD));
	}

	@Test
	void rejectsARoomWithoutExitcondition(@TempDir Path dir) throws Exception {
		File room = dir.resolve("room.xml").toFile();
		// The regex drops every exitcondition tag, self-closing or not, leaving a room the schema
		// must reject.
		Files.writeString(room.toPath(), Files.readString(Path.of(ROOM1)).replaceAll("<exitcondition[^>]*>", ""));
		boolean[] valid = new boolean[1];
		String err = TestSupport.capture(true, () -> valid[0] = FileBox.validateXMLagainstXSD(room, XSD));
		assertFalse(valid[0]);
		assertTrue(err.startsWith("Validation error : \n"), err);
	}
}
