package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Font;

/**
 * The game's strings: a UTF-8 file with one string a line, the line number being the string's
 * index. Drawn with the device font.
 */
public final class TextResource {

	public int glyphHeight;
	private String path;
	private String[] strings;

	public TextResource(String path) {
		this.path = path;
		this.glyphHeight = Font.getDefaultFont().getHeight();
	}

	/**
	 * Returns string {@code index}, reading the file on first use; an index past its end is empty.
	 */
	public String get(int index) {
		if (strings == null) {
			strings = load();
		}
		return index < strings.length ? strings[index] : "";
	}

	private String[] load() {
		String all = "";
		try {
			InputStream input = getClass().getResourceAsStream(path);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;
			while ((b = input.read()) != -1) {
				bytes.write(b);
			}
			input.close();
			all = new String(bytes.toByteArray(), "UTF-8");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		int count = 1;
		for (int i = all.indexOf('\n'); i != -1; i = all.indexOf('\n', i + 1)) {
			++count;
		}
		String[] lines = new String[count];
		int start = 0;
		for (int line = 0; line < count; ++line) {
			int end = all.indexOf('\n', start);
			if (end == -1) {
				end = all.length();
			}
			lines[line] = all.substring(start, end);
			start = end + 1;
		}
		return lines;
	}

	/**
	 * Drops the strings; the next use reads them again.
	 */
	public void clearCache() {
		strings = null;
	}

	/**
	 * Returns the char that a Text stores for {@code c}.
	 */
	public char mapChar(char c) {
		return c;
	}
}
