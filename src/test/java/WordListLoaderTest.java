/*
 * Checks WordListLoader on resource lists: the encoded words.bin must give the same titles and
 * words as the plain words.txt, and rules.txt shows which lines become titles and which become
 * words.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class WordListLoaderTest {
	@Test
	public void theEncodedListHoldsTheTitlesAndWordsOfTheTextList() {
		WordListLoader text = new WordListLoader("words.txt", true);
		WordListLoader encoded = new WordListLoader("words.bin", false);
		String[] titles = text.getTitles();
		assertTrue(titles.length > 1);
		assertArrayEquals(titles, encoded.getTitles());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(text.getWords(titles[i]), encoded.getWords(titles[i]));
		}
	}

	@Test
	public void aTitleStartsAGroupAndTheCategoryLineAndLinesBeforeAnyTitleAreNoWords() {
		WordListLoader rules = new WordListLoader("rules.txt", true);
		assertArrayEquals(new String[] { "#First", "#Second" }, rules.getTitles());
		// Vector equals any List with the same elements in the same order, so Arrays.asList serves
		// as the expected value.
		assertEquals(Arrays.asList("ONE", "TWO"), rules.getWords("#First"));
		assertEquals(Arrays.asList("THREE"), rules.getWords("#Second"));
		// A title the list lacks gives -1, not 0.
		assertEquals(-1, rules.countWords("#Third"));
	}
}
