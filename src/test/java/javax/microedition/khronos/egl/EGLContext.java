// Stand-in for the device's EGL (a renderer, not rebuilt): under Robolectric the real class needs native
// code. Used by the start runner and the tests only. Every call succeeds; eglChooseConfig reports one config.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                if (method.getName().equals("eglChooseConfig") && args[4] != null) ((int[]) args[4])[0] = 1;
                Class<?> type = method.getReturnType();
                if (type == boolean.class) return true;
                if (type == int.class) return 0;
                return null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
