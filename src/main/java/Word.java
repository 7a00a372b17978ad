/**
 * One word of a puzzle: text is what the grid holds and a selection must match, label is the word
 * as the list writes it, for the word bar. start and end are its first and last cells.
 */
public class Word {
	public String text;
	public String label;
	public boolean found = false;
	public Point start;
	public Point end;

	public Word(String line) {
		label = line;
		text = line.toUpperCase();
	}
}
