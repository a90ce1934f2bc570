/*
 * Keeps bitmap fonts in a map keyed by string; dispose() disposes each stored font and then
 * empties the map.
 */
package app.audio;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

public class AssetCache implements Disposable
{
	public ObjectMap<String, com.badlogic.gdx.graphics.g2d.BitmapFont> textures;

	public AssetCache()
	{
		this.textures = new ObjectMap<>();
	}

	@Override
	public void dispose()
	{
		ObjectMap.Values<com.badlogic.gdx.graphics.g2d.BitmapFont> values =
				this.textures.values();

		// The loop's update step disposes each value, so every font is freed before clear() drops
		// the keys.
		for (; values.hasNext(); values.next().dispose())
		{

		}

		this.textures.clear();
	}
}
