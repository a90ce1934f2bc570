/*
 * Takes a Float and raises the profile popup's content so the name field clears that height. When
 * the value is zero or below, it re-centres the content on contentTop; a null value throws when
 * unboxed.
 */
package app.ui.popup2;

import app.network2.ValueCallback;

import com.badlogic.gdx.utils.Align;

public final class ProgressPositionConsumer implements ValueCallback
{
	public final CustomizeProfilePopup popup;

	@Override

	public final void invoke(Object value)
	{
		CustomizeProfilePopup popup = this.popup;
		Float progress = (Float) value;
		if (progress > 0)
		{
			float contentStart = popup.content.getY();
			float textBottom = popup.nameField.getY() + contentStart - 10;

			// lift the content so the name field stays above the given height
			if (textBottom < progress)
			{
				// Example: content y 100 and field y 50 give textBottom 140; a value of 300 moves
				// the content to 260, which puts the field's bottom, less 10, at 300.
				popup.content.setY(progress - textBottom + popup.content.getY());
				return;
			}
			return;
		}
		popup.content.setY(popup.contentTop, Align.center);
		return;
	}

	public ProgressPositionConsumer(CustomizeProfilePopup popup)
	{
		this.popup = popup;
	}
}
