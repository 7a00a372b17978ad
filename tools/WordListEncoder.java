import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Writes a word list in the encoded form that WordListLoader reads: a two-byte length, then a block
 * whose first byte seeds the swap order of the hex digits of the text. The swaps are those of
 * WordListLoader.unscramble, made in reverse order. The text must be ASCII.
 *
 * java tools/WordListEncoder.java src/main/resources/words.txt src/main/resources/words.bin [seed 1-255]
 */
public class WordListEncoder {
	public static void main(String[] args) throws IOException {
		byte[] plain = Files.readAllBytes(Paths.get(args[0]));
		int seed = (args.length > 2) ? Integer.parseInt(args[2]) : 77;
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < plain.length; i++) {
			hex.append(String.format("%02X", plain[i] & 0xFF));
		}
		char[] text = hex.toString().toCharArray();
		int[] order = new int[text.length];
		int next = seed;
		for (int i = 0; i < order.length; i++) {
			next = (next * 171) % 30269;
			order[order.length - i - 1] = next % text.length;
		}
		for (int i = order.length - 2; i >= 0; i = i - 2) {
			char a = text[order[i]];
			text[order[i]] = text[order[i + 1]];
			text[order[i + 1]] = a;
		}
		DataOutputStream out = new DataOutputStream(new FileOutputStream(args[1]));
		out.writeShort(plain.length + 1);
		out.writeByte(seed);
		for (int i = 0; i < text.length; i = i + 2) {
			out.writeByte(Integer.parseInt(new String(text, i, 2), 16));
		}
		out.close();
	}
}
