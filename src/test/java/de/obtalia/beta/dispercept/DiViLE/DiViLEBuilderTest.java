package de.obtalia.beta.dispercept.DiViLE;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

import de.obtalia.beta.dispercept.TestSupport;

class DiViLEBuilderTest {

	@Test
	void mainShowsTheBuilderWindow() throws Exception {
		DiViLEBuilder.main(new String[0]);
		assertEquals(new Dimension(400, 300), TestSupport.awaitFrame("DiViLE - dev.pa.0.1").getMinimumSize());
	}
}
