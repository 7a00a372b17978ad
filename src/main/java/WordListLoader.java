/*
 * Builds an in-memory table of titled word groups from a bundled resource, read either as UTF-8
 * text or as a length-prefixed scrambled block that is turned into hex, reordered by a seeded swap
 * sequence and converted back to bytes. Both readers split the input at newline characters and
 * pass each trimmed line to addLine. The title, category and words fields hold the group being
 * built while lines arrive: a "#" line stores the open group and starts a new one, a ":" line sets
 * the category, and other non-empty lines become words. After the last line each reader stores the
 * still-open group, and the public getters look groups up by title.
 */
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Loads word lists, grouped by title, from a text or an encoded resource.
 */
public class WordListLoader {

	/**
	 * Together with category and words, this holds the group under construction; both readers
	 * reset all three before parsing.
	 */
	private String title;
	private String category;
	private Vector words;
	private WordTable table = new WordTable();

	
    // Returns an array of all titles in the file
    public final String[] getTitles() {
        // The array is sized from the table and filled in whatever order its keys enumeration
        // yields.
        String[] result = new String[table.size()];
        int i=0;
        for (Enumeration keys = table.keys(); keys.hasMoreElements();) {
            result[i++] = (String) keys.nextElement();
        }
        return result;
    }
    
    // Returns a vector of words in a table with a particular title
    public final Vector getWords(String title) {
    	// A title with no group yields null rather than an empty vector.
    	WordGroup wordGroup = (WordGroup) table.get(title);
    	return (wordGroup == null) ? null : wordGroup.getWords();
    }
    	
    // Returns the number of words in a table with a particular title 
    public final int countWords(String title) {
    	WordGroup wordGroup = (WordGroup) table.get(title);
    	// Returning -1 lets callers tell a missing title apart from a group that holds no words.
    	return (wordGroup == null) ? -1 : wordGroup.getCount();
    }
	
    // reads the word table from a resource
    public WordListLoader(String fileName, boolean textFile) {
    	// The flag picks the reader: true parses UTF-8 text, false decodes the scrambled block
    	// first.
    	if (textFile) loadText(fileName);
    	else loadEncoded(fileName);
    }


	// Read a text word list file
    private void loadText(String fileName) {
    	InputStream in = this.getClass().getResourceAsStream(fileName);
    	readText(in);
    }
    
    private void loadEncoded(String fileName) {
    	InputStream in = this.getClass().getResourceAsStream(fileName);
        try {
            // The first two bytes form a big-endian length, so bytes 1 and 4 mean 256*1+4 = 260
            // bytes follow.
            int count = 256 * in.read() + in.read();
            byte[] block = new byte[count];
            for (int i=0; i<count; i++) {
                block[i] = (byte) in.read();
            }
            in.close();
            // The decoded bytes are parsed by readPlain, which maps each byte straight to one
            // char.
            readPlain(new ByteArrayInputStream(decodeBlock(block)));
        } catch (Exception e) {
        }
    }
    
    private void readText(InputStream in) {
        title = null;
        category = null;
        words = null;
        String word = null;
        try {
			StringBuffer line = new StringBuffer();
			InputStreamReader r = new InputStreamReader(in, "UTF-8");
			int	c=0;
			while ((c=r.read())!=-1) {
				// Code 10 ends a line; a carriage return before it is removed by trim in addLine's
				// argument.
				if (c==10) {
					addLine(line.toString().trim());
					line = new StringBuffer();
				} else {
					line.append((char) c);
				}
			}
			System.out.println("text="+line.toString());
            String text = line.toString().trim();

            // Text after the final newline is handled here, and the open group is then stored,
            // since addLine only stores a group when the next title arrives.
            addLine(text);
            WordGroup group = new WordGroup(this, title, category, words);
            table.put(group.getTitle(), group);
            if (r != null)
                	r.close();
        } catch (Exception e) {
            System.out.println("WordListFile: " + e.getMessage());
        }
    }
    
    private void readPlain(InputStream r) {
        title = null;
        category = null;
        words = null;
        try {
			StringBuffer line = new StringBuffer();
			int	c=0;
			while ((c=r.read())!=-1) {
				// Unlike readText, no charset decoding happens here, so each byte value 0 to 255
				// becomes the char with that same code point.
				if (c==10) {
					addLine(line.toString().trim());
					line = new StringBuffer();
				} else {
					line.append((char) c);
				}
			}
            String text = line.toString().trim();
            addLine(text);
            WordGroup group = new WordGroup(this, title, category, words);
            table.put(group.getTitle(), group);
            if (r != null)
                	r.close();
        } catch (Exception e) {
            System.out.println("WordListFile: " + e.getMessage());
        }
    }
    
    private void addLine(String line) {
        // The whole line, including its leading "#" or ":", is kept as the title or category.
        if (line.startsWith("#")) {
            // a new title closes the previous group
            if (title != null) {
                WordGroup wordGroup = new WordGroup(this, title, category, words);
                table.put(wordGroup.getTitle(), wordGroup);
            }
            title = line;
            category = null;
            words = new Vector();
        } else if (line.startsWith(":")) {
            category = line;
        } else if (words != null) {
            // Blank lines inside a group are skipped; any line before the first title is printed
            // and dropped because words is still null.
            if (line.length() > 0) 
                words.addElement(line);
        } else {
                System.out.println("Ignoring word - no title " + line);
        }    	
    }
 
    
    //*** decoding ***//
    
    private final String toHex(byte[] in) {
        StringBuffer buf = new StringBuffer();
        for (int i=0;i<in.length;i++) {
            // Single-digit results are zero-padded, so the byte 0x0A becomes "a", then "0a", and
            // finally "0A" after upper-casing.
            String a = Integer.toHexString(unsigned(in[i]));
            if (a.length()==1) {
                buf.append("0");
                buf.append(a);
            } else {
                buf.append(a);
            }
        }
        return buf.toString().toUpperCase();
    }
    
    private int unsigned(byte a) {
        // Maps a signed byte to 0 to 255, for example -1 to 255.
        return a<0 ? 256+a : a;
    }
    
    private byte[] decodeBlock(byte[] block) {
        String data=null;
        try {
			// The block becomes a hex string twice its length, which unscramble then works on.
			data = toHex(block);
		} catch (Exception e1) {
		}
        byte[] text = null;
		try {
			text = unscramble(data);
		} catch (Exception e) {
		}
		return text;
    }
    
    // the first byte is the seed for the swap order of the remaining hex digits
    private byte[] unscramble(String data) {
        try {
            // The first hex pair, read as an unsigned byte, sets the seed that drives every swap
            // position.
            seed = unsigned(fromHex(data.substring(0,2))[0]);
            byte[] text = data.substring(2).getBytes();
            // One position per remaining hex digit, each reduced modulo the digit count, stored
            // from the end backwards so the first generated value lands last.
            int order[] = new int[data.length()-2];
            for (int i=0;i<order.length;i++) {
                order[order.length-i-1] = nextSeed() % text.length;
            }
            // Consecutive entries are swapped in pairs, so order must have an even length, which
            // holds because the hex string has an even number of digits.
            for (int i=0;i<order.length;i=i+2) {
                byte a = text[order[i]];
                text[order[i]] = text[order[i+1]];
                text[order[i+1]] = a;
            }
            return fromHex(new String(text));
        } catch (Exception e) {
        }
        return null;
    }
    
    private int nextSeed() {
        // Each step multiplies by 171 modulo 30269, so seed 2 gives 342, then 342*171 = 58482
        // gives 28213; values stay below 30269.
        seed = (seed * 171) % 30269;
        return seed;
    }
    
    private int seed;
    
    private byte[] fromHex(String hex) throws Exception {
        // An odd-length string drops its last digit, since only whole pairs are converted.
        byte[] bts = new byte[hex.length() / 2];
        for (int i = 0; i < bts.length; i++) {
            String hex2 = hex.substring(2*i, 2*i+2);
            try {
                bts[i] = (byte) Integer.parseInt(hex2, 16);
            } catch (NumberFormatException e) {
                // Any pair that is not valid hex is reported as a generic exception with an empty
                // message.
                throw new Exception("");
            }
        }
        return bts;
    }
    

	/** Main */
	public static final void main(String[] args) {
		// Loads the text resource and walks every title through both getters.
		WordListLoader file = new WordListLoader("words.txt", true);
		String[] titles = file.getTitles();
		for (int i=0; i<titles.length; i++) {
			String title = titles[i];
			file.getWords(title);
			file.countWords(title);
		}
	}

}
