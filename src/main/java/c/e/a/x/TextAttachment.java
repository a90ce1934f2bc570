package c.e.a.x;

import com.esotericsoftware.spine.attachments.RegionAttachment;

/**
 * The game's text attachment: a slot that shows a line of text, such as a timer or a price, named
 * after its sample text and font (for example "04:00:00$bitmap_24.txt"). setText sets the text shown.
 */
public class TextAttachment extends RegionAttachment {
    public String text;

    public TextAttachment(String name) {
        super(name);
    }

    public void setText(String text) {
        this.text = text;
    }
}
