package c.e.a.x;

import com.esotericsoftware.spine.attachments.RegionAttachment;

/**
 * The game's text attachment: a slot that shows a line of text, such as a timer or a price, named
 * after its sample text and font (for example "04:00:00$bitmap_24.txt"). g sets the text shown.
 */
public class i extends RegionAttachment {
    public String text;

    public i(String name) {
        super(name);
    }

    public void g(String text) {
        this.text = text;
    }
}
