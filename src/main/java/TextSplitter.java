/**
 * Hands out the parts of a text one by one, cut at a separator.
 */
public class TextSplitter {
	private String text = "";
	private char separator;
	private int position = 0;

	public final void split(String text, char separator) {
		this.text = text;
		this.separator = separator;
		position = 0;
	}

	public final String next() {
		int end = text.indexOf(separator, position);
		if (end < 0) {
			end = text.length();
		}
		String part = text.substring(position, end);
		position = end + 1;
		return part;
	}
}
