import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Word groups by title. The titles come back in the order they were first put, so the category
 * list follows the word list file.
 */
public class WordTable {
	private final Hashtable groups = new Hashtable();
	private final Vector titles = new Vector();

	public final int size() {
		return titles.size();
	}

	public final Enumeration keys() {
		return titles.elements();
	}

	public final Object get(String title) {
		return groups.get(title);
	}

	public final void put(String title, WordGroup group) {
		if (groups.put(title, group) == null) {
			titles.addElement(title);
		}
	}
}
