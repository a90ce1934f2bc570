package app.audio;

import c.b.a.s.k;

public class ResourceHolder
{
	public k resource;
	public int id;

	public void release()
	{
		k resource = this.resource;
		if (resource != null)
		{
			resource.dispose();
		}
		// Nulled after dispose so a second release does nothing.
		this.resource = null;
	}
}
