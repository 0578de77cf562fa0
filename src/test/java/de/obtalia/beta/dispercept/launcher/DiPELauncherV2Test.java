/*
 * Checks DiPELauncherV2. main shows the launcher window with two image labels and the demo pack
 * first in its combo box. The constructor lists the subfolders of a given folder as pack names.
 * The content pane is read by index, so these checks depend on the order the components are added.
 */
package de.obtalia.beta.dispercept.launcher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.obtalia.beta.dispercept.TestSupport;

class DiPELauncherV2Test {

	@Test
	void mainShowsTheLauncherWithItsImagesAndTheDemoPack() throws Exception {
		DiPELauncherV2.main(new String[0]);
		JFrame launcher = (JFrame) TestSupport.awaitFrame("DiPE - Launcher");
		assertEquals(500, launcher.getWidth());
		assertEquals("demo", ((JComboBox<?>) launcher.getContentPane().getComponent(3)).getItemAt(0));
		assertNotNull(((JLabel) launcher.getContentPane().getComponent(0)).getIcon());
		assertNotNull(((JLabel) launcher.getContentPane().getComponent(1)).getIcon());
	}

	@Test
	void offersOnlyTheFoldersOfTheGivenFolder(@TempDir Path folder) throws Exception {
		Files.createDirectory(folder.resolve("alpha"));
		Files.createDirectory(folder.resolve("beta"));
		Files.writeString(folder.resolve("notes.txt"), "not a pack");
		// notes.txt is a plain file and must not be listed; sorting makes the check independent of
		// the order the directory is listed in.
		String[] packs = new DiPELauncherV2(folder.toFile()).spinnerContent;
		Arrays.sort(packs);
		assertArrayEquals(new String[] { "alpha", "beta" }, packs);
	}

	@Test
	void offersOneEmptyEntryWithoutPacks(@TempDir File folder) {
		// An empty folder still yields one empty name, not an empty array.
		assertArrayEquals(new String[] { "" }, new DiPELauncherV2(folder).spinnerContent);
	}
}
