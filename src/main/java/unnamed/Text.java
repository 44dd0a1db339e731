package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A string of the text resource, or one made up, that can be wrapped and drawn.
 */
public final class Text {

	/**
	 * Anchor for draw: centred on x and y. Anchor 0 is centred on x with the bottom on y.
	 */
	public static final int ANCHOR_CENTER = 1;

	private char[] chars;
	public int lineCount;

	public Text(int index, TextResource resource) {
		this(resource.get(index), resource);
	}

	public Text(String text, TextResource resource) {
		chars = new char[text.length()];
		for (int i = 0; i < chars.length; ++i) {
			chars[i] = resource.mapChar(text.charAt(i));
		}
	}

	/**
	 * Returns a new Text of {@code a} followed by {@code b}.
	 */
	public static Text join(Text a, Text b) {
		Text joined = new Text("", null);
		joined.chars = new char[a.chars.length + b.chars.length];
		System.arraycopy(a.chars, 0, joined.chars, 0, a.chars.length);
		System.arraycopy(b.chars, 0, joined.chars, a.chars.length, b.chars.length);
		return joined;
	}

	/**
	 * Word wrap: turns the space before each word that would pass {@code width} pixels into a line
	 * break. A word wider than that stays whole.
	 */
	public static void wrap(Text text, int width) {
		Font font = Font.getDefaultFont();
		char[] c = text.chars;
		int lineStart = 0;
		int lastSpace = -1;
		for (int i = 0; i < c.length; ++i) {
			if (c[i] == '\n') {
				lineStart = i + 1;
				lastSpace = -1;
			} else if (c[i] != ' ' && font.charsWidth(c, lineStart, i - lineStart + 1) > width && lastSpace > lineStart) {
				c[lastSpace] = '\n';
				lineStart = lastSpace + 1;
				lastSpace = -1;
			}
			if (c[i] == ' ') {
				lastSpace = i;
			}
		}
	}

	/**
	 * Counts the lines; a line break at the very end opens none.
	 */
	public void layout() {
		lineCount = 1;
		for (int i = 0; i < chars.length - 1; ++i) {
			if (chars[i] == '\n') {
				++lineCount;
			}
		}
	}

	public int length() {
		return chars.length;
	}

	public char charAt(int index) {
		return chars[index];
	}

	public void setCharAt(int index, char c) {
		chars[index] = c;
	}

	public boolean isCharAt(int index, char c) {
		return chars[index] == c;
	}

	public String toString() {
		return new String(chars);
	}

	public void draw(Graphics g, int x, int y, int anchor) {
		g.setFont(Font.getDefaultFont());
		if (anchor == ANCHOR_CENTER) {
			g.drawString(toString(), x, y - g.getFont().getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
		} else {
			g.drawString(toString(), x, y, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}
}
