package app.bonus.chest.load;

import app.core.d_2;
import app.core.f_2;
import c.b.a.o.f.e_2;
import c.b.a.q.a.j;
import c.b.a.r.a_2;
import shared.util.StringUtils;

/**
 * Builds a path under the fixed relative raw folder and looks the name up there.
 */
public final class RawResourceLoader implements e_2 {

    public static final RawResourceLoader INSTANCE = new RawResourceLoader();

    @Override
    public final a_2 a(String name) {
        d_2 files = f_2.e;
        String path = StringUtils.concat("../../src/allScreens/res/raw/", name);
        return ((j) files).b(path);
    }
}
