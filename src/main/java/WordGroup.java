import java.util.Vector;

/**
 * The words under one '#' title of a word list.
 */
public class WordGroup {
	private final String title;
	private final Vector words;

	public WordGroup(WordListLoader loader, String title, String category, Vector words) {
		this.title = title;
		this.words = words;
	}

	public final String getTitle() {
		return title;
	}

	public final Vector getWords() {
		return words;
	}

	public final int getCount() {
		return words.size();
	}
}
