/*
 * Loads a libGDX texture atlas from a text description. AtlasData reads the header properties,
 * pages and regions line by line, and the GameTextureAtlas constructor turns that data into
 * textures and AtlasRegions. Pages come from a file next to the atlas or, when no atlas file is
 * given, from a named raw resource stream. Parsing passes every comma-separated line through the
 * static tuple array, so each value must be read before the next parseTuple call overwrites it.
 * Lookups fall back from a name such as "foo_3" to the region "foo" at index 3, and findRegion
 * throws rather than returning null.
 */
package c.b.a.s.q;

import app.bonus.chest.load.PlatformHolder;
import app.network2.Pair;
import app.profile.util.StringUtils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GameTextureAtlas extends TextureAtlas {
	/**
	 * The values of the last tuple line read by parseTuple.
	 */
	public static final String[] tuple = new String[4];
	/**
	 * Zero marks the scale as not yet read; getScale fills it in on its first call.
	 */
	public float scale = 0f;
	/**
	 * Header properties copied from AtlasData by the constructor; getScale reads the "scale" key
	 * from here.
	 */
	public Map<String, String> properties = new HashMap();

	/**
	 * Builds one texture per page first, keyed in pageToTexture, then creates every region against
	 * its page's texture, so the region loop depends on the page loop having finished. A null data
	 * leaves the atlas empty.
	 */
	public GameTextureAtlas(final AtlasData data) {
		if (data != null) {
			final ObjectMap<AtlasData.ResourcePage, Texture> pageToTexture = new ObjectMap<>();
			final Iterator pageIterator = data.pages.iterator();

			while(pageIterator.hasNext()) {
				final AtlasData.ResourcePage page = (AtlasData.ResourcePage)pageIterator.next();
				Texture texture = null;
				// Header properties reach the atlas only when there is at least one page.
				this.properties.putAll(data.properties);
				if (page.texture == null) {
					if (page.textureFile != null) {
						try {
							texture = new Texture(page.textureFile, page.format, page.useMipMaps);
						} catch (final Exception e) {
							// If loading from the page file throws, one retry uses a handle built
							// from the page file's java.io.File. A second failure propagates.
							texture = new Texture(new FileHandle(page.textureFile.file()), page.format, page.useMipMaps);
						}
					} else {
						// pages without a file are loaded from a named raw resource
						InputStream inputStream = null;

						try {
							// The stream's available() count sizes the buffer, and a short read
							// fails with an IOException that the catch below rewraps.
							inputStream = PlatformHolder.openRawStream(page.resourceName);
							int size = inputStream.available();
							final byte[] buffer = new byte[size];
							if ( inputStream.read(buffer) != buffer.length) {
								throw new IOException("Failed reading resource texture");
							}
							// Pixmap decodes the encoded image bytes, and the texture is built
							// from that pixmap with the page's format and mipmap flag.
							Pixmap pixmap = new Pixmap(buffer, 0, buffer.length);
							PixmapTextureData textureData = new PixmapTextureData(pixmap, page.format, page.useMipMaps, false);
							texture = new Texture(textureData);

						} catch (final Exception e) {
							throw new GdxRuntimeException("failed creating texture: " + page.resourceName, e);
						} finally {
							if ( inputStream != null) {
								try {
									inputStream.close();
								} catch (Throwable ignored) {
								}
							}
						}
					}

					// Freshly created textures get the page's filter and wrap settings here.
					texture.setFilter(page.minFilter, page.magFilter);
					texture.setWrap(page.uWrap, page.vWrap);
				} else {
					// A texture already on the page is reused as is, but its filter and wrap are
					// still overwritten with the page's values.
					texture = page.texture;
					texture.setFilter(page.minFilter, page.magFilter);
					texture.setWrap(page.uWrap, page.vWrap);
				}

				this.getTextures().add(texture);
				// The map lets each region below find the texture of the page object it was parsed
				// under.
				pageToTexture.put(page, texture);
			}

			final Iterator regionIterator = data.regions.iterator();

			while(regionIterator.hasNext()) {
				final AtlasData.SplitRegion regionData = (AtlasData.SplitRegion)regionIterator.next();
				final int width = regionData.width;
				final int height = regionData.height;
				final Texture texture2 = pageToTexture.get((AtlasData.ResourcePage) regionData.page);
				// A rotated region is stored turned in the texture, so its packed width and height
				// swap: a 30x50 region with rotate set takes a 50x30 area starting at left, top.
				final TextureAtlas.AtlasRegion region = new TextureAtlas.AtlasRegion(texture2, regionData.left, regionData.top, regionData.rotate ? height : width, regionData.rotate ? width : height);
				region.index = regionData.index;
				region.name = regionData.name;
				region.offsetX = regionData.offsetX;
				region.offsetY = regionData.offsetY;
				region.originalHeight = regionData.originalHeight;
				region.originalWidth = regionData.originalWidth;
				region.rotate = regionData.rotate;
				region.degrees = regionData.degrees;
				// Split and pad values go where createPatch looks for them.
				if (regionData.splits != null) {
					region.names = regionData.pads != null ? new String[]{"split", "pad"} : new String[]{"split"};
					region.values = regionData.pads != null ? new int[][]{regionData.splits, regionData.pads} : new int[][]{regionData.splits};
				}
				// flip(false, true) mirrors the texture coordinates vertically; AtlasData sets
				// this flag when it is read with flip.
				if (regionData.flip) {
					region.flip(false, true);
				}

				this.getRegions().add(region);
			}
		}
	}

	/**
	 * Splits a "key: value" line at its first colon and trims both sides, so "scale: 2" gives
	 * ("scale", "2") and "a: b: c" gives ("a", "b: c"). A line without a colon throws.
	 */
	public static Pair<String, String> parseEntry(final String line) {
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
	 * Fills the shared tuple with up to four trimmed values and returns how many. For "size:
	 * 1024, 512" it sets tuple[0]="1024" and tuple[1]="512" and returns 2. A fourth value keeps any
	 * further commas: "a:1,2,3,4,5" gives tuple[3]="4,5". Slots beyond the count keep older values.
	 */
	public static int parseTuple(final String line) {
		int index = line.indexOf(':');
		if (index == -1) {
			throw new GdxRuntimeException("Invalid line: " + line);
		} else {
			// substrEnd marks where the next value starts: first just after the colon, then just
			// after each comma.
			int substrEnd = index + 1;

			// up to four comma separated values go into the shared tuple
			for(index = 0; index < 3; ++index) {
				final int comma = line.indexOf(44, substrEnd);
				if (comma == -1) {
					break;
				}

				tuple[index] = line.substring(substrEnd, comma).trim();
				substrEnd = comma + 1;
			}

			// After the loop, index is the slot for the final value, so a line with no comma
			// leaves index 0 and returns 1.
			tuple[index] = line.substring(substrEnd).trim();
			return index + 1;
		}
	}

	/**
	 * Resolves the scale lazily. The first call parses the "scale" property or defaults to 1.0,
	 * and later calls return the cached field. A property of "0" parses back to zero, so in that
	 * case the property is parsed again on every call.
	 */
	public float getScale() {
		if ( scale == 0f) {
			String value = properties.get("scale");
			if ( value != null) {
				scale = Float.parseFloat(value);
			} else {
				scale = 1.0f;
			}
		}
		return scale;
	}

	@Override
	public Sprite createSprite(String name) {
		// The exact name is tried first, and only a miss triggers the suffix fallback.
		Sprite sprite = super.createSprite(name);
		if (sprite == null && name != null) {
			// a name like "foo_3" falls back to the region "foo" with index 3
			String[] alNames = name.split("_");
			if ( StringUtils.isNumeric(alNames[alNames.length-1])) {
				// len strips the last part and its underscore. For "foo_bar_3" the parts are foo,
				// bar and 3, len is 9 minus 2, which is 7, and the lookup is "foo_bar" at index 3.
				int len = name.length()-(alNames[alNames.length-1].length()+1);
				String strFirst = name.substring(0, len);
				int index = Integer.valueOf(alNames[alNames.length-1]);
				// When the indexed lookup also misses, the parent's null result is returned as is.
				return super.createSprite(strFirst, index);
			}
		}
		return sprite;
	}

	@Override
	public TextureAtlas.AtlasRegion findRegion(String name) {
		// The parent lookup returns null on a miss, and that null drives both the fallback and the
		// throw below.
		TextureAtlas.AtlasRegion region = super.findRegion(name);
		if (region == null && name != null) {
			// a name like "foo_3" falls back to the region "foo" with index 3
			String[] alNames = name.split("_");
			if ( StringUtils.isNumeric(alNames[alNames.length-1])) {
				int len = name.length()-(alNames[alNames.length-1].length()+1);
				String strFirst = name.substring(0, len);
				// Here the numeric suffix is used as the region index.
				return findRegion(strFirst, Integer.valueOf(alNames[alNames.length-1]));
			}
		}
		// Unlike createSprite, a miss throws instead of returning null.
		if (region == null) throw new GdxRuntimeException("failed finding region: " + name);
		return region;
	}

	@Override
	public TextureAtlas.AtlasRegion findRegion(String name, int index) {
		TextureAtlas.AtlasRegion region = super.findRegion(name, index);
		// With both overloads throwing, callers never get null from findRegion, and the fallback
		// in findRegion(String) relies on this overload to report a miss for the indexed name.
		if (region == null) throw new GdxRuntimeException("failed finding region: " + name + "index: " + index);
		return region;
	}

	/**
	 * Holds the parsed atlas text before any texture exists: pages, regions that point at those
	 * pages, and the header properties.
	 */
	public static class AtlasData {
		public final com.badlogic.gdx.utils.Array<ResourcePage> pages = new com.badlogic.gdx.utils.Array<>();
		public final com.badlogic.gdx.utils.Array<SplitRegion> regions = new com.badlogic.gdx.utils.Array<>();
		public final Map<String, String> properties = new HashMap();

		/**
		 * Reads the whole atlas from reader and closes it even on failure. Once scanning pages, a
		 * line seen with no current page names a page, and later non-blank lines name regions of
		 * that page until a blank line resets pageData.
		 */
		public AtlasData(final BufferedReader reader, final FileHandle atlasFile, final boolean flip) {
			ResourcePage pageData = null;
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
								FileHandle file = null;
								if (atlasFile == null) {
									// name keeps the text before the last occurrence of the
									// searched character, and a line without that character makes
									// substring throw.
									name = line.substring(0, line.lastIndexOf(46));
								} else {
									file = atlasFile.child(line);
								}

								float width = 0.0F;
								float height = 0.0F;
								// The size line is optional. When the first tuple has two values
								// it is the size, and the next line is read for the format;
								// otherwise the one value already read is the format.
								if (readTuple(reader) == 2) {
									width = (float)Integer.parseInt(GameTextureAtlas.tuple[0]);
									height = (float)Integer.parseInt(GameTextureAtlas.tuple[1]);
									readTuple(reader);
								}

								// The format, filter and repeat lines follow in this fixed order.
								Pixmap.Format format = Pixmap.Format.valueOf(GameTextureAtlas.tuple[0]);
								readTuple(reader);
								Texture.TextureFilter magFilter = Texture.TextureFilter.valueOf(GameTextureAtlas.tuple[0]);
								Texture.TextureFilter minFilter = Texture.TextureFilter.valueOf(GameTextureAtlas.tuple[1]);
								// Any repeat value other than x, y or xy leaves both axes clamped
								// to edge.
								String direction = readValue(reader);
								Texture.TextureWrap repeatX = Texture.TextureWrap.ClampToEdge;
								Texture.TextureWrap repeatY = Texture.TextureWrap.ClampToEdge;
								if (direction.equals("x")) {
									repeatX = Texture.TextureWrap.Repeat;
								} else if (direction.equals("y")) {
									repeatY = Texture.TextureWrap.Repeat;
								} else if (direction.equals("xy")) {
									repeatY = Texture.TextureWrap.Repeat;
									repeatX = Texture.TextureWrap.Repeat;
								}

								// The page records either a file or a resource name, never both,
								// and the GameTextureAtlas constructor picks its loading path from
								// which one is set.
								if (atlasFile == null)
									pageData = new ResourcePage(name, width, height, magFilter.isMipMap(), format, magFilter, minFilter, repeatX, repeatY);
								else
									pageData = new ResourcePage(file, width, height, magFilter.isMipMap(), format, magFilter, minFilter, repeatX, repeatY);

								pages.add(pageData);
							} else {
								// After the name, region lines come in a fixed order: rotate, xy,
								// size, optional split and pad, orig, offset and index.
								boolean rotate = Boolean.valueOf(readValue(reader));
								readTuple(reader);
								int left = Integer.parseInt(GameTextureAtlas.tuple[0]);
								int top = Integer.parseInt(GameTextureAtlas.tuple[1]);
								readTuple(reader);
								int regionWidth = Integer.parseInt(GameTextureAtlas.tuple[0]);
								int regionHeight = Integer.parseInt(GameTextureAtlas.tuple[1]);
								SplitRegion region = new SplitRegion();
								region.page = pageData;
								region.left = left;
								region.top = top;
								region.width = regionWidth;
								region.height = regionHeight;
								region.name = line;
								region.rotate = rotate;
								// Split and pad are told apart by value count. A four-value line
								// is split, a following four-value line is pad, and the first line
								// with fewer values is orig, which is read below from the tuple
								// without another read.
								if (readTuple(reader) == 4) {
									region.splits = new int[]{Integer.parseInt(GameTextureAtlas.tuple[0]), Integer.parseInt(GameTextureAtlas.tuple[1]), Integer.parseInt(GameTextureAtlas.tuple[2]), Integer.parseInt(GameTextureAtlas.tuple[3])};
									if (readTuple(reader) == 4) {
										region.pads = new int[]{Integer.parseInt(GameTextureAtlas.tuple[0]), Integer.parseInt(GameTextureAtlas.tuple[1]), Integer.parseInt(GameTextureAtlas.tuple[2]), Integer.parseInt(GameTextureAtlas.tuple[3])};
										readTuple(reader);
									}
								}

								region.originalWidth = Integer.parseInt(GameTextureAtlas.tuple[0]);
								region.originalHeight = Integer.parseInt(GameTextureAtlas.tuple[1]);
								readTuple(reader);
								region.offsetX = Integer.parseInt(GameTextureAtlas.tuple[0]);
								region.offsetY = Integer.parseInt(GameTextureAtlas.tuple[1]);
								// Index is the last region line, and -1 is treated as unindexed by
								// the sort below.
								region.index = Integer.parseInt(readValue(reader));
								if (flip) {
									region.flip = true;
								}

								this.regions.add(region);
							}
						} else {
							// The header line's first value is the number of "key: value" lines
							// that follow; for example, a count of 2 reads the next two lines into
							// properties.
							parseTuple(line);
							int numProperties = Integer.parseInt(GameTextureAtlas.tuple[0]);

							for(int i = 0; i < numProperties; ++i) {
								Pair<String, String> pair = parseEntry(reader.readLine());
								properties.put(pair.first, pair.second);
							}

							// After the header, the next line is read as a page name even without
							// a blank line in between.
							scanningPages = true;
						}
					} catch (final Exception e) {
						// Every parse failure, including a null line given to parseEntry, surfaces as this
						// one exception type.
						throw new GdxRuntimeException("Error reading resource file", e);
					}
				}
			} finally {
				try {
					reader.close();
				} catch (Throwable ignored) {
				}
			}

			// Regions are sorted by index, with unindexed regions (-1) last, so later consumers
			// see that order rather than file order.
			this.regions.sort((first, second) -> {
				// -1 maps to Integer.MAX_VALUE so it sorts after every other index; for example,
				// indexes -1, 2, 0 come out as 0, 2, -1.
				int firstIndex = first.index == -1 ? Integer.MAX_VALUE : first.index;
				int secondIndex = second.index == -1 ? Integer.MAX_VALUE : second.index;
				return firstIndex - secondIndex;
			});
		}

		/**
		 * Reads the next line into the tuple and returns how many values it holds.
		 */
		static int readTuple(final BufferedReader reader) throws IOException {
			// At end of input a null line reaches parseTuple and fails there, and the
			// constructor's catch wraps that failure.
			return parseTuple(reader.readLine());
		}

		/**
		 * Reads the next line's value: the trimmed text after its colon.
		 */
		static String readValue(final BufferedReader reader) throws IOException {
			String line = reader.readLine();
			int colon = line.indexOf(':');
			if (colon == -1) {
				throw new GdxRuntimeException("Invalid line: " + line);
			}
			return line.substring(colon + 1).trim();
		}

		/**
		 * Page that can carry a raw resource name in addition to the usual page fields.
		 */
		public static class ResourcePage extends TextureAtlas.TextureAtlasData.Page {

			/**
			 * Null for pages built from a file handle and set only by the name constructor.
			 */
			public final String resourceName;

			/**
			 * Copies the given values into the inherited page fields, and the file handle becomes
			 * textureFile.
			 */
			public ResourcePage(final FileHandle atlasFile, final float width, final float height, final boolean useMipMaps, final Pixmap.Format format, final Texture.TextureFilter minFilter, final Texture.TextureFilter magFilter, final Texture.TextureWrap xWrap, final Texture.TextureWrap yWrap) {
				this.textureFile = atlasFile;
				this.width = width;
				this.height = height;
				this.useMipMaps = useMipMaps;
				this.format = format;
				this.minFilter = minFilter;
				this.magFilter = magFilter;
				this.uWrap = xWrap;
				this.vWrap = yWrap;
				resourceName = null;
			}

			public ResourcePage(final String name, final float width, final float height, final boolean useMipMaps, final Pixmap.Format format, final Texture.TextureFilter minFilter, final Texture.TextureFilter magFilter, final Texture.TextureWrap xWrap, final Texture.TextureWrap yWrap) {
				this.width = width;
				this.height = height;
				this.useMipMaps = useMipMaps;
				this.format = format;
				this.minFilter = minFilter;
				this.magFilter = magFilter;
				this.uWrap = xWrap;
				this.vWrap = yWrap;
				this.resourceName = name;
			}
		}

		/**
		 * Region data plus four split values and four pad values. Both are null when absent, and
		 * the parser sets pads only when splits exist.
		 */
		public static class SplitRegion extends TextureAtlas.TextureAtlasData.Region {
			public int[] splits;
			public int[] pads;
		}
	}
}
