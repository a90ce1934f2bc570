package app.bonus.chest.load;


import app.profile.util.StringUtils;
import java.io.InputStream;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.backends.android.AndroidFiles;

/**
 * Holds the application's {@link PlatformService}; falls back to a mock
 * implementation when none has been set.
 */
public class PlatformHolder
{
    /** The platform. */
    public static PlatformHolder.PlatformService platform;

    /** The mock platform. */
    public static PlatformHolder.MockPlatformService mockPlatform = new PlatformHolder.MockPlatformService(RawResourceLoader.INSTANCE);

    /**
     * Gets the app version.
     * 
     * @return the appVersion
     */
    public static String getAppVersion()
    {
        // Returns the mock's "1" when no platform has been set.
        String versionString = getPlatform().getVersionName();
        return versionString;
    }

    /**
     * Open raw stream.
     *
     * @param filename the filename
     * @return the input stream
     */
    public static InputStream openRawStream(String filename)
    {
        return getPlatform().openRawResource2(filename);
    }

    /**
     * Gets the platform, using the mock one if none is set.
     *
     * @return the platform
     */
    public static PlatformHolder.PlatformService getPlatform()
    {
        // The mock is stored in the field itself, so platform stays non-null from here on until it
        // is reassigned.
        if (platform == null)
        {
            platform = mockPlatform;
        }

        return platform;
    }

    /**
     * Provides access to platform-specific information and services.
     */
    public interface PlatformService
    {
        InputStream openRawResource2(String relativePath);

        String getOsVersion();

        String getAdvertisingId();

        boolean isLimitAdTracking();

        String getAttributionUserId();

        String getModel();

        int getScreenHeight();

        String getManufacturer();

        int getScreenDensity();

        String getPlatformName();

        String getDeveloperDeviceId();

        String getVersionName();

        int getIdfaAuthorizationStatus();

        int getScreenWidth();

        int getConnectionType();

        String getBundleId();
    }

    /**
     * Platform service with fixed placeholder values; raw resources are read
     * from the source tree.
     */
    public static class MockPlatformService implements PlatformHolder.PlatformService
    {

        /**
         * Constructs the mock service.
         * 
         * @param unused unused
         */
        public MockPlatformService(FileHandleResolver unused)
        {

        }

        @Override
        public InputStream openRawResource2(String relativePath)
        {
            Files files = Gdx.files;
            // The path is relative to the working directory. The prefix ends in a slash, so
            // relativePath is given without a leading one.
            return ((AndroidFiles) files).internal(StringUtils.concat("../../src/allScreens/res/raw/", relativePath)).read();
        }

        @Override
        public String getOsVersion()
        {
            return "Unknown";
        }

        @Override
        public String getAdvertisingId()
        {
            return "Mockupu advertising id";
        }

        @Override
        public boolean isLimitAdTracking()
        {
            return false;
        }

        @Override
        public String getAttributionUserId()
        {
            return "mockup";
        }

        @Override
        public String getModel()
        {
            return "Unknown(Editor)";
        }

        @Override
        public int getScreenHeight()
        {
            return 0;
        }

        @Override
        public String getManufacturer()
        {
            return "Unknown(Editor)";
        }

        @Override
        public int getScreenDensity()
        {
            return 0;
        }

        @Override
        public String getPlatformName()
        {
            return "Unknown";
        }

        @Override
        public String getDeveloperDeviceId()
        {
            // This is the four-letter text "null", not a null reference.
            return "null";
        }

        @Override
        public String getVersionName()
        {
            return "1";
        }

        @Override
        public int getIdfaAuthorizationStatus()
        {
            return 0;
        }

        @Override
        public int getScreenWidth()
        {
            return 0;
        }

        @Override
        public int getConnectionType()
        {
            // Returns 1, not 0, so dividing by the height never divides by zero.
            return 1;
        }

        @Override
        public String getBundleId()
        {
            return "example.jewels.mockup";
        }
    }
}
