/*
 * Holds one texture with an id; release() disposes the texture if set and clears it.
 */
package app.audio;

import com.badlogic.gdx.graphics.Texture;

public class ResourceHolder
{
	public Texture resource;
	public int id;

	public void release()
	{
		Texture resource = this.resource;
		if (resource != null)
		{
			resource.dispose();
		}
		this.resource = null;
	}
}
