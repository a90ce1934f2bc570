package c.b.a.s.q;

import app.bonus.chest.load.PlatformHolder;
import app.network2.Pair;
import c.shared.profile.text.StringUtils;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class z extends u {
	public float f = 0f;
	public Map<String, String> g = new HashMap();

	public z(final a_2 data) {
		if (data != null) {
			final c.b.a.x.v pageToTexture = new c.b.a.x.v<>();
			final Iterator pageIterator = data.a.iterator();

			while(pageIterator.hasNext()) {
				final a_2.a_3 page = (a_2.a_3)pageIterator.next();
				c.b.a.s.f_2 texture = null;
				// Header properties reach g only when there is at least one page.
				this.g.putAll(data.c_4);
				if (page.b == null) {
					if (page.a != null) {
						try {
							texture = new c.b.a.s.k(page.a, page.d, page.c);
						} catch (final Exception e) {
							// If loading from the page file throws, one retry uses a handle built
							// from page.a.k(). A second failure propagates.
							texture = new c.b.a.s.k(new c.b.a.r.a_2(page.a.k()), page.d, page.c);
						}
					} else {
						// pages without a file are loaded from a named raw resource
						InputStream inputStream = null;

						try {
							inputStream = PlatformHolder.openRawStream(page.i);
							int size = inputStream.available();
							final byte[] buffer = new byte[size];
							// A short read is reported through the wrapping exception, which
							// carries the resource name.
							if ( inputStream.read(buffer) != buffer.length) {
								throw new IOException("Failed reading resource texture");
							}
							c.b.a.s.i pixmap = new c.b.a.s.i(buffer, 0, buffer.length);
							c.b.a.s.s.o textureData = new c.b.a.s.s.o(pixmap, page.d, page.c, false);
							texture = new c.b.a.s.k(textureData);

						} catch (final Exception e) {
							throw new GdxRuntimeException("failed creating texture: " + page.i, e);
						} finally {
							if ( inputStream != null) {
								try {
									inputStream.close();
								} catch (Throwable ignored) {
								}
							}
						}
					}

					texture.c(page.e, page.f);
					texture.d(page.g, page.h);
				} else {
					texture = page.b;
					texture.c(page.e, page.f);
					texture.d(page.g, page.h);
				}

				((c.b.a.x.w) this.d).add(texture);
				pageToTexture.r(page, texture);
			}

			final Iterator regionIterator = data.b.iterator();

			while(regionIterator.hasNext()) {
				final a_2.b_2 regionData = (a_2.b_2)regionIterator.next();
				final int width = regionData.l;
				final int height = regionData.m;
				final c.b.a.s.k texture2 = (c.b.a.s.k)pageToTexture.f(regionData.a);
				// A rotated region sits on its page turned by a quarter, so its stored width and
				// height are passed swapped.
				final u.b_2 region = new u.b_2(texture2, regionData.j, regionData.k, regionData.h ? height : width, regionData.h ? width : height);
				region.h = regionData.b;
				region.i = regionData.c;
				region.j = regionData.d;
				region.k = regionData.e;
				region.o = regionData.g;
				region.n = regionData.f;
				region.p = regionData.h;
				region.q = regionData.i;
				region.r = regionData.o;
				region.s = regionData.p;
				if (regionData.n) {
					region.a(false, true);
				}

				this.e.b(region);
			}
		}
	}

	/**
	 * Splits at the first colon only, so "a: b:c" gives key "a" and value "b:c".
	 */
	public static Pair<String, String> V(final String line) {
		int index = line.indexOf(':');
		if (index == -1) {
			throw new GdxRuntimeException("Invalid line: " + line);
		} else {
			String key = line.substring(0, index).trim();
			String val = line.substring(index + 1).trim();
			return new Pair<>(key, val);
		}
	}

	/**
	 * Fills the shared tuple b with up to four trimmed values and returns how many. For "size:
	 * 1024, 512" it sets b[0]="1024" and b[1]="512" and returns 2. A fourth value keeps any
	 * further commas: "a:1,2,3,4,5" gives b[3]="4,5". Slots beyond the count keep older values.
	 */
	public static int W(final String line) {
		int index = line.indexOf(':');
		if (index == -1) {
			throw new GdxRuntimeException("Invalid line: " + line);
		} else {
			int substrEnd = index + 1;

			// up to four comma separated values go into the shared tuple
			for(index = 0; index < 3; ++index) {
				final int comma = line.indexOf(44, substrEnd);
				if (comma == -1) {
					break;
				}

				b[index] = line.substring(substrEnd, comma).trim();
				substrEnd = comma + 1;
			}

			b[index] = line.substring(substrEnd).trim();
			return index + 1;
		}
	}

	public float U() {
		// Zero marks an unread scale, so a stored scale of 0 is parsed again on every call. A
		// missing key yields 1.0.
		if ( f == 0f) {
			String str = g.get("scale");
			if ( str != null) {
				f = Float.parseFloat(str);
			} else {
				f = 1.0f;
			}
		}
		return f;
	}

	@Override
	public n c(String name) {
		n sprite = super.c(name);
		if (sprite == null && name != null) {
			// a name like "foo_3" falls back to the region "foo" with index 3
			String[] alNames = name.split("_");
			if ( StringUtils.isNumeric(alNames[alNames.length-1])) {
				int len = name.length()-(alNames[alNames.length-1].length()+1);
				String strFirst = name.substring(0, len);
				int index = Integer.valueOf(alNames[alNames.length-1]);
				// Returns the first region whose name and index both match the split name.
				for( int i=0, sz=e.c_4; i<sz; ++i) {
					if ( e.get(i).i.equals(strFirst) && e.get(i).h==index) {
						return D(e.get(i));
					}
				}
			}
		}
		return sprite;
	}

	@Override
	public u.b_2 d(String name) {
		u.b_2 region = super.d(name);
		if (region == null && name != null) {
			// a name like "foo_3" falls back to the region "foo" with index 3
			String[] alNames = name.split("_");
			if ( StringUtils.isNumeric(alNames[alNames.length-1])) {
				int len = name.length()-(alNames[alNames.length-1].length()+1);
				String strFirst = name.substring(0, len);
				// Here the numeric suffix is used as a position in the list w returns.
				return (u.b_2) w(strFirst).get(Integer.valueOf(alNames[alNames.length-1]));
			}
		}
		// Unlike c, a miss throws instead of returning null.
		if (region == null) throw new GdxRuntimeException("failed finding region: " + name);
		return region;
	}

	@Override
	public u.b_2 v(String name, int index) {
		u.b_2 region = super.v(name, index);
		if (region == null) throw new GdxRuntimeException("failed finding region: " + name + "index: " + index);
		return region;
	}

	public static class a_2 {
		public final c.b.a.x.a_2<a_3> a = new c.b.a.x.a_2();
		public final c.b.a.x.a_2<b_2> b = new c.b.a.x.a_2();
		public final Map<String, String> c_4 = new HashMap();

		public a_2(final BufferedReader reader, final c.b.a.r.a_2 atlasFile, final boolean flip) {
			a_3 pageData = null;
			// the first line is the property header; a blank line starts a new page
			boolean scanningPages = false;

			try {
				while(true) {
					String line;
					try {
						if ((line = reader.readLine()) == null) {
							break;
						}

						if (line.trim().length() == 0) {
							pageData = null;
							scanningPages = true;
						} else if (scanningPages) {
							if (pageData == null) {
								String name = null;
								c.b.a.r.a_2 file = null;
								if (atlasFile == null) {
									// The page name is the line up to its last dot; a line without
									// a dot makes substring throw.
									name = line.substring(0, line.lastIndexOf(46));
								} else {
									file = atlasFile.a(line);
								}

								float width = 0.0F;
								float height = 0.0F;
								// A two-value tuple is the page size, and another tuple is read
								// for the format. Otherwise the tuple just read already holds the
								// format.
								if (E(reader) == 2) {
									width = (float)Integer.parseInt(u.b[0]);
									height = (float)Integer.parseInt(u.b[1]);
									E(reader);
								}

								c.b.a.s.i.a_2 format = c.b.a.s.i.a_2.valueOf(u.b[0]);
								E(reader);
								int magFilter = c.b.a.a_2.com$badlogic$gdx$graphics$Texture$TextureFilter$s$valueOf(u.b[0]);
								int minFilter = c.b.a.a_2.com$badlogic$gdx$graphics$Texture$TextureFilter$s$valueOf(u.b[1]);
								String direction = J(reader);
								int repeatX = 2;
								int repeatY = 2;
								if (direction.equals("x")) {
									repeatX = 3;
								} else if (direction.equals("y")) {
									repeatY = 3;
								} else if (direction.equals("xy")) {
									repeatY = 3;
									repeatX = 3;
								}

								if (atlasFile == null)
									pageData = new a_3(name, width, height, c.b.a.a_2.g(magFilter), format, magFilter, minFilter, repeatX, repeatY);
								else
									pageData = new a_3(file, width, height, c.b.a.a_2.g(magFilter), format, magFilter, minFilter, repeatX, repeatY);

								a.b(pageData);
							} else {
								// Any text other than "true", ignoring case, means not rotated.
								boolean rotate = Boolean.valueOf(J(reader));
								E(reader);
								int left = Integer.parseInt(u.b[0]);
								int top = Integer.parseInt(u.b[1]);
								E(reader);
								int regionWidth = Integer.parseInt(u.b[0]);
								int regionHeight = Integer.parseInt(u.b[1]);
								b_2 region = new b_2();
								region.a = pageData;
								region.j = left;
								region.k = top;
								region.l = regionWidth;
								region.m = regionHeight;
								region.c = line;
								region.h = rotate;
								// Split and pad lines are optional. When a tuple lacks four values
								// it is already the orig line, so the reads below take whatever
								// tuple was read last.
								if (E(reader) == 4) {
									region.o = new int[]{Integer.parseInt(u.b[0]), Integer.parseInt(u.b[1]), Integer.parseInt(u.b[2]), Integer.parseInt(u.b[3])};
									if (E(reader) == 4) {
										region.p = new int[]{Integer.parseInt(u.b[0]), Integer.parseInt(u.b[1]), Integer.parseInt(u.b[2]), Integer.parseInt(u.b[3])};
										E(reader);
									}
								}

								region.f = Integer.parseInt(u.b[0]);
								region.g = Integer.parseInt(u.b[1]);
								E(reader);
								region.d = Integer.parseInt(u.b[0]);
								region.e = Integer.parseInt(u.b[1]);
								region.b = Integer.parseInt(J(reader));
								if (flip) {
									region.n = true;
								}

								this.b.b(region);
							}
						} else {
							// Only the first non-blank line, if no blank line precedes it, is read
							// as the header. Its first value is the number of "key: value" lines
							// that follow.
							W(line);
							int numProperties = Integer.parseInt(u.b[0]);

							for(int i = 0; i < numProperties; ++i) {
								Pair<String, String> pair = V(reader.readLine());
								c_4.put(pair.first, pair.second);
							}

							scanningPages = true;
						}
					} catch (final Exception e) {
						// Every parse failure, including a null line given to V, surfaces as this
						// one exception type.
						throw new GdxRuntimeException("Error reading resource file", e);
					}
				}
			} finally {
				try {
					// The reader is closed here whether parsing succeeds or fails.
					reader.close();
				} catch (Throwable ignored) {
				}
			}

			// Regions are sorted with u.c_4, so later consumers see comparator order rather than
			// file order.
			this.b.sort(u.c_4);
		}

		public static class a_3 extends u.d_2.a_2 {

			public final String i;

			public a_3(final c.b.a.r.a_2 atlasFile, final float width, final float height, final boolean useMipMaps, final c.b.a.s.i.a_2 format, final int minFilter, final int magFilter, final int xWrap, final int yWrap) {
				super(atlasFile, width, height, useMipMaps, format, minFilter, magFilter, xWrap, yWrap);
				i = null;
			}

			public a_3(final String name, final float width, final float height, final boolean useMipMaps, final c.b.a.s.i.a_2 format, final int minFilter, final int magFilter, final int xWrap, final int yWrap) {
				super(null, width, height, useMipMaps, format, minFilter, magFilter, xWrap, yWrap);
				this.i = name;
			}
		}

		public static class b_2 extends u.d_2.b_2 {

		}
	}
}
