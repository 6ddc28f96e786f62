/*
 * Checks that Log reads CSA header names, event, site, move count and the fields of each move. It
 * also checks which version lines are accepted, that empty event and site stay empty, and that an
 * unknown version fails with an IOException whose message is "Version Error".
 */
package log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogTest{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text as UTF-8 to a new file in the temporary folder, which the rule deletes after
	 * each test.
	 */
	private File write(String text) throws IOException{
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void readsHeaderAndMoves() throws Exception{
		Log log = new Log(new File(getClass().getResource("/game.csa").toURI()));

		assertEquals("Sente", log.getName()[0]);	// "N+Sen," joined to "te"
		assertEquals("Gote", log.getName()[1]);
		assertEquals("Test Event", log.getEvent());
		assertEquals("Here", log.getSite());
		assertEquals(10, log.getSize());

		Move first = log.getMove(0);
		assertEquals(0, first.player);
		// from and to keep the two-digit file-rank numbers as written, so "+2514KA" gives 25 and
		// 14.
		assertEquals(25, first.from);
		assertEquals(14, first.to);
		assertEquals("KA", first.unit);
		assertEquals(3, first.time);

		Move drop = log.getMove(3);
		assertEquals(1, drop.player);
		// A drop is written with source 00, so from reads as 0.
		assertEquals(0, drop.from);
		assertEquals(33, drop.to);

		// -3142GI has no T line: it keeps time 0 and the next move is still read
		assertEquals(0, log.getMove(7).time);
		assertEquals("UM", log.getMove(8).unit);
		assertEquals(1, log.getMove(8).time);
	}

	@Test
	public void acceptsMskVersion() throws Exception{
		// The T line after a move sets that move's time.
		Log log = new Log(write("V1-MSK\n+5453FU\nT7\n"));
		assertEquals(1, log.getSize());
		assertEquals(7, log.getMove(0).time);
	}

	@Test
	public void keepsEmptyEventAndSite() throws Exception{
		// An empty value after the colon is read as an empty string.
		Log log = new Log(write("V2.1-55\n$EVENT:\n$SITE:\n+5453FU\n"));
		assertEquals("", log.getEvent());
		assertEquals("", log.getSite());
		assertEquals(1, log.getSize());
	}

	@Test
	public void refusesUnknownVersion() throws Exception{
		try{
			// A version line close to an accepted one is still refused.
			new Log(write("V2.2\nN+Sente\n+5453FU\n"));
			fail("an unknown version was read");
		}catch(IOException e){
			assertEquals("Version Error", e.getMessage());
		}
	}
}
