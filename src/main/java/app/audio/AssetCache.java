package app.audio;

import c.b.a.x.h_2;
import c.b.a.x.v;

public class AssetCache implements h_2
{
	public v<String, c.b.a.s.q.c_2> textures;

	public AssetCache()
	{
		this.textures = new v<>();
	}

	@Override
	public void dispose()
	{
		v.e_2<c.b.a.s.q.c_2> values =
				this.textures.w();

		// Every texture is disposed before the map is cleared, so none is dropped undisposed.
		for (; values.hasNext(); values.next().dispose())
		{

		}

		this.textures.clear();
	}
}
