import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The preferences and scores, kept in one record of the MIDP record store of the given name: the
 * sound flag, then the name and time of each score entry.
 */
public class RecordStore {
	// 1 means sound on, as it is in a new store
	public int soundFlag = 1;
	private javax.microedition.rms.RecordStore store = null;

	public RecordStore(String name, Scores scores) {
		try {
			store = javax.microedition.rms.RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				soundFlag = in.readInt();
				for (int i = 0; i < scores.entries.length; i++) {
					scores.setScore(in.readUTF(), in.readInt(), i);
				}
			}
		} catch (Exception e) {
			System.out.println("RecordStore: " + e.getMessage());
		}
	}

	public final void save(Scores scores) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(soundFlag);
			for (int i = 0; i < scores.entries.length; i++) {
				out.writeUTF(scores.getName(i));
				out.writeInt(scores.getTime(i));
			}
			byte[] data = bytes.toByteArray();
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e) {
			System.out.println("RecordStore: " + e.getMessage());
		}
	}
}
