package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Wraps a resource text to the area width and records where each line starts.
 */
public final class TextArea {

	private static int padding = 6;

	public int lineTotal;
	public int firstLine;
	private int width;
	private int height;
	public int margin;
	private int textIndex;
	public int textWidth;
	public int contentHeight;
	public int textTop;
	public int visibleLines;
	public int lineSpacing;
	public int[] lineStarts;
	public Text textBuffer;
	public Text wrappedText;
	public int textX;
	public Image icon;
	public Image background;
	private int textAreaWidth;
	public Text hintText;
	public int scrollTop;
	public boolean finished;
	public boolean enabled;
	public int scrollLimit;
	public boolean layoutReady;
	public boolean visible;
	public boolean animating;
	public long timestamp;
	public int cursorLine;
	public TextResource textResource;
	public byte align;

	/**
	 * Creates a text area with optional icon and custom size.
	 *
	 * @param w desired width in pixels
	 * @param h desired height in pixels
	 * @param resource text resource
	 * @param icon custom icon (or {@code null} for a content area four font
	 * lines high)
	 * @param bg background image
	 */
	public TextArea(int w, int h, TextResource resource, Image icon, Image bg) {
		// Size is stored before resize(..., true), whose forced flag does the first layout without
		// laying out text that is not yet set.
		this.width = w;
		this.height = h;
		this.layoutReady = false;
		this.textResource = resource;
		this.icon = icon;
		this.background = bg;
		this.visible = true;
		this.animating = false;
		this.scrollTop = 0;
		this.finished = false;
		this.enabled = false;
		this.scrollLimit = 0;
		this.wrappedText = null;
		this.textBuffer = null;
		this.align = 0;
		this.resize(w, h, true);
		this.setHint(null);
	}

	/**
	 * Sets an optional hint text.
	 *
	 * @param text hint text, or {@code null} for none
	 */
	public final void setHint(Text text) {
		if (this.hintText != null) {
			this.hintText = null;
		}

		this.hintText = text;
	}

	/**
	 * Recalculates layout after a width/height change.
	 * Lays out the current text again unless {@code empty} is set.
	 *
	 * @param width new width
	 * @param height new height
	 * @param empty forces the layout and skips laying out the text again
	 */
	public final void resize(int width, int height, boolean empty) {
		if (width != this.width || height != this.height || empty) {
			this.margin = padding;
			// Padding is 6 on both sides, e.g. 240 -> 228. Without an icon, textX is 14 and the
			// wrap width is 220. With a 30 px icon, textX is 39 and the wrap width is 189.
			this.textWidth = width - (padding << 1);
			if (this.icon == null) {
				this.contentHeight = 4 * this.textResource.glyphHeight;
			} else {
				this.contentHeight = this.icon.getHeight();
			}

			this.textTop = height - this.contentHeight - padding;
			this.firstLine = 0;
			// Gives the number of glyph rows that fit: 4 without an icon, or 3 for a 40 px icon
			// with 12 px glyphs.
			this.visibleLines = this.contentHeight / this.textResource.glyphHeight;
			this.lineSpacing = 1;
			this.cursorLine = 0;
			int offset;
			if (this.icon == null) {
				offset = 2 + padding;
				this.textX = this.margin + offset;
				this.textAreaWidth = this.textWidth - offset;
			} else {
				offset = this.icon.getWidth() + 3 + padding;
				this.textX = offset;
				this.textAreaWidth = this.textWidth - offset;
			}

			// Re-lays out the last text index stored by setText(); a negative index leaves the
			// area cleared.
			if (!empty) {
				this.setText(this.textIndex);
			}

			this.width = width;
			this.height = height;
		}
	}

	/**
	 * Sets text by resource index and resets scroll position.
	 * Pass a negative index to clear the area.
	 *
	 * @param textIndex resource identifier (or negative value to clear)
	 *
	 */
	public final void setText(int textIndex) {
		this.textIndex = textIndex;
		this.layoutReady = false;
		if (this.wrappedText != null) {
			this.wrappedText = null;
		}

		if (this.textBuffer != null) {
			this.textBuffer = null;
		}

		if (textIndex >= 0) {
			this.scrollTop = 0;
			this.finished = false;
			// Both copies are wrapped identically so their indices match. textBuffer keeps only
			// the newlines, with everything else set to spaces, and the first character is copied
			// back below.
			this.wrappedText = new Text(textIndex, this.textResource);
			this.textBuffer = new Text(textIndex, this.textResource);
			if (this.wrappedText != null && this.textBuffer != null) {
				Text.wrap(this.wrappedText, this.textAreaWidth);
				Text.wrap(this.textBuffer, this.textAreaWidth);
				this.firstLine = 0;
				this.lineSpacing = 1;
				this.cursorLine = 0;
				this.wrappedText.layout();
				this.lineTotal = this.wrappedText.lineCount + 1;
				// Slot 0 is unused and line 1 starts at index 0. A newline in the last position
				// does not open a line. Slot lineTotal, after the last line's start, is set to
				// the text length.
				this.lineStarts = new int[this.lineTotal + 1];
				int line = 1;
				this.lineStarts[1] = 0;

				// Record line starts and blank out every non-newline character of the buffer
				for (int index = 0; index < this.wrappedText.length(); ++index) {
					if (this.textBuffer.isCharAt(index, '\n')) {
						if (index < this.wrappedText.length() - 1) {
							++line;
							this.lineStarts[line] = index + 1;
						}
					} else {
						this.textBuffer.setCharAt(index, this.textResource.mapChar(' '));
					}
				}

				this.lineStarts[this.lineTotal] = this.wrappedText.length();
				this.textBuffer.setCharAt(0, this.wrappedText.charAt(0));
				this.layoutReady = true;
			}
		}

	}

	public final boolean isScrolledToEnd() {
		if (this.wrappedText != null) {
			if (this.firstLine >= this.wrappedText.length()) {
				return true;
			}
		}

		return false;
	}
}
