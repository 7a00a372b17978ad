/**
 * The statistics: entries[0] holds the best result, entries[1] the last. A time of 1200 with the
 * name "-----" means no result.
 */
public class Scores {
	public static class Entry {
		public String name = "-----";
		public int time = 1200;
	}

	public Entry[] entries = new Entry[] { new Entry(), new Entry() };

	public final String getName(int index) {
		return entries[index].name;
	}

	public final int getTime(int index) {
		return entries[index].time;
	}

	public final void setScore(String name, int time, int index) {
		entries[index].name = name;
		entries[index].time = time;
	}
}
