/*
 * Keeps in-code defaults for remote config keys and a lazily created provider that serves them.
 * getRemoteLong returns the caller's default unless the key is listed in remoteKeys, and only then
 * asks the provider. The built-in MapConfigProvider reads straight from the defaults map, and its
 * fetch does nothing. The threshold arrays are parallel: entry i of each describes threshold i +
 * 1.
 */
package app.chest.save;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RemoteConfig {

    public interface ConfigProvider {
        long getLong(String key);
        void fetch();
        String getString(String key);
    }

    /**
     * Starts empty, so getRemoteLong returns the caller's default for every key until keys are
     * added.
     */
    public static Set<String> remoteKeys = new HashSet<>();

    public static final String[] ltvThresholdKeys = {
            "ltv_threshold1", "ltv_threshold2", "ltv_threshold3"
    };
    public static final String[] ltvThresholdAltValues = {
            "ltv_threshold_10_by_3", "ltv_threshold_30_by_3", "ltv_threshold_50_by_3"
    };
    public static final String[] thresholdValueMicroKeys = {
            "threshold1_value_micro", "threshold2_value_micro", "threshold3_value_micro"
    };
    public static final long[] thresholdValues = {100000, 300000, 500000};

    public static final String[] thresholdCurrencyKeys = {
            "threshold1_currency", "threshold2_currency", "threshold3_currency"
    };
    public static final String[] thresholdCurrencies = {"USD", "USD", "USD"};

    public static final String[] thresholdLimitKeys = {
            "threshold1_limit", "threshold2_limit", "threshold3_limit"
    };
    public static final long[] thresholdLimits = {3, 3, 3};

    /**
     * Holds both String and boxed Long values. getLong only works for Long entries: a String value
     * throws ClassCastException, and a missing key unboxes null and throws NullPointerException.
     */
    public static Map<String, Object> defaults = new HashMap<>();

    static {
        defaults.put("level_version", "maps");
        defaults.put("one_time_event", "");
        defaults.put("rewarded_on_lose", "");
        defaults.put("adaptive_banner", "");
        defaults.put("native_ads", "");
        defaults.put("int_ads_max", "");
        defaults.put("replace_rewarded_and_ads_free", "");
        defaults.put("i18n_support", "");
        defaults.put("lives_infinite", "");
        defaults.put("save_progress_support", "");
        defaults.put("new_fall_version", "");
        defaults.put("cross_fall", "");
        defaults.put("match_3_explosion", "");
        defaults.put("animated_background_test", "");
        defaults.put("is_max_banner", "");
        defaults.put("is_max_banner", "");
        defaults.put("is_max_rv_fs", "");
        defaults.put("is_max_rv_fs", "");
        // Each of the four value arrays has three entries, matching ltvThresholdKeys.
        for (int i = 0; i < ltvThresholdKeys.length; i++) {
            defaults.put(ltvThresholdKeys[i], ltvThresholdAltValues[i]);
            defaults.put(thresholdValueMicroKeys[i], thresholdValues[i]);
            defaults.put(thresholdCurrencyKeys[i], thresholdCurrencies[i]);
            defaults.put(thresholdLimitKeys[i], thresholdLimits[i]);
        }
    }

    /**
     * Example: if "threshold1_limit" is in remoteKeys, the default provider returns 3; if it is
     * not, the caller's defaultValue is returned unchanged.
     */
    public static long getRemoteLong(String key, long defaultValue) {
        if (!remoteKeys.contains(key)) {
            return defaultValue;
        }
        ConfigProvider provider = getProvider();
        return provider.getLong(key);
    }

    /**
     * Public and replaced only when null, so a provider set beforehand is kept by getProvider.
     */
    public static ConfigProvider provider;

    public static ConfigProvider getProvider() {
        if (provider == null) {
            provider = new MapConfigProvider();
        }
        return provider;
    }

    public static class MapConfigProvider implements ConfigProvider {
        @Override
        public long getLong(String key) {
            return (Long) defaults.get(key);
        }

        @Override
        public void fetch() { }

        @Override
        public String getString(String key) {
            return (String) defaults.get(key);
        }
    }
}
