/*
 * Wraps one saved value with a one-character type code and keeps it in three forms: the typed
 * object, its string text, and a JSON object {"v":...,"t":...} that toString returns. of picks the
 * code from the Java class; a FutureTimer is stored as its remaining milliseconds under
 * FUTURE_OFFSET_TYPE, and to rebuilds a timer from that number minus the time elapsed since
 * saving. The JSON constructor reverses toString, letting values travel as plain strings in Save's
 * map.
 */
package com.zentafen.three.game.save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import app.chest.save.MatchGame;
import app.game2.FutureTimer;

import java.io.StringWriter;

public class SaveDataValue {
    public static final String NULL_TYPE = "0";
    public static final String BOOLEAN_TYPE = "1";
    public static final String INT_TYPE = "2";
    public static final String LONG_TYPE = "3";
    public static final String FLOAT_TYPE = "4";
    public static final String STRING_TYPE = "5";
    public static final String FUTURE_OFFSET_TYPE = "6";
    public static final String UNKNOWN_OBJECT_TYPE = "-1";
    private static final String EMPTY_STRING = "";
    public static final String TAG = "SaveDataValue";
    public static final String TYPE_ID = "t";
    public static final String VALUE_ID = "v";

    /**
     * Typed value; built from a string, UNKNOWN_OBJECT_TYPE always yields null here, while the
     * object constructor keeps whatever it was given.
     */
    public final Object data;
    public final String dataType;


    public final String stringData;
    /**
     * Computed once at construction and may be null if writing the JSON failed.
     */
    private String jsonStr;

    public SaveDataValue(String value, String type) {
        this.data = stringToData(value, type);
        this.dataType = type;
        this.stringData = value;
        jsonStr = toJson();
    }

    /**
     * A missing "t" or "v" field, or a number that does not parse, is logged with the input text
     * and rethrown.
     */
    public SaveDataValue(String jsonStr) {
        JsonValue json;
        this.jsonStr = jsonStr;

        json = new JsonReader().parse(jsonStr);
        try {
            this.dataType = json.getString(TYPE_ID);
            this.stringData = json.getString(VALUE_ID);
            this.data = stringToData(this.stringData, this.dataType);
        } catch (Exception e) {
            Gdx.app.error(TAG, "failed parsing string: " + jsonStr);
            throw e;
        }
    }

    /**
     * data must be non-null unless type is NULL_TYPE, since every other code calls toString on it.
     */
    public SaveDataValue(Object data, String type) {
        this.data = data;
        this.dataType = type;
        this.stringData = dataToString(data, type);
        jsonStr = toJson();
    }

    /**
     * NULL_TYPE gives an empty string; every other code uses toString, e.g. Float 1.5f gives
     * "1.5".
     */
    public static String dataToString(Object data, String type) {
        switch (type) {
            case NULL_TYPE:
                return EMPTY_STRING;
            case UNKNOWN_OBJECT_TYPE:
            case BOOLEAN_TYPE:
            case INT_TYPE:
            case LONG_TYPE:
            case FLOAT_TYPE:
            case STRING_TYPE:
                return data.toString();
            case FUTURE_OFFSET_TYPE:
                return data.toString();
            default:
                return data.toString();
        }
    }

    /**
     * Any class not listed, such as Double, maps to UNKNOWN_OBJECT_TYPE and so reads back as null.
     */
    public static String dataToType(Object data) {
        String dataType;
        if (data == null) {
            return NULL_TYPE;
        } else {
            if (data instanceof Boolean) {
                dataType = BOOLEAN_TYPE;
            } else if (data instanceof Integer) {
                dataType = INT_TYPE;
            } else if (data instanceof Long) {
                dataType = LONG_TYPE;
            } else if (data instanceof Float) {
                dataType = FLOAT_TYPE;
            } else if (data instanceof String) {
                dataType = STRING_TYPE;
            } else {
                dataType = UNKNOWN_OBJECT_TYPE;
            }
        }
        return dataType;
    }

    /**
     * Unchecked cast; a wrong expected type fails with ClassCastException where the caller assigns
     * the result.
     */
    private <T> T getData() {
        T result = null;
        if (data != null) {
            result = (T) data;
        }
        return result;
    }

    public static SaveDataValue of(Object data) {
        SaveDataValue result;
        // FutureTimer is tested first because dataToType would otherwise label it unknown.
        if (data instanceof FutureTimer) {
            result = ofFutureOffset((FutureTimer) data);
        } else {
            String type = dataToType(data);
            result = new SaveDataValue(data, type);
        }
        return result;
    }

    public static SaveDataValue ofFutureOffset(FutureTimer futureTimer) {
        SaveDataValue result;

        if (futureTimer == null) {
            result = of(null);
        } else
            result = new SaveDataValue(futureTimer.remainingMillis(MatchGame.instance.getFrameTimer(500L)), FUTURE_OFFSET_TYPE);
        return result;
    }

    /**
     * FUTURE_OFFSET_TYPE parses to Long just like LONG_TYPE; unknown codes return null.
     */
    public static <T> T stringToData(String data, String type) {

        switch (type) {
            case NULL_TYPE:
                return null;
            case BOOLEAN_TYPE:
                return (T) Boolean.valueOf(data);
            case INT_TYPE:
                return (T) Integer.valueOf(data);
            case LONG_TYPE:
                return (T) Long.valueOf(data);
            case FUTURE_OFFSET_TYPE:
                return (T) Long.valueOf(data);
            case FLOAT_TYPE:
                return (T) Float.valueOf(data);
            case STRING_TYPE:
                return (T) data;
            case UNKNOWN_OBJECT_TYPE:
                return null;
            default:
                return null;
        }
    }

    /**
     * For a future offset the timer is rebuilt from the saved remainder minus elapsed time: 60000
     * saved and 15000 elapsed gives a timer 45000 ms out, and elapsed beyond the remainder gives a
     * negative offset. Other types return the stored object unchanged.
     */
    public static <T> T to(SaveDataValue saveDataValue, long timePastMillis) {
        T data;
        if (saveDataValue.dataType.equals(FUTURE_OFFSET_TYPE)) {
            long snapTime = (Long)saveDataValue.data;
            long offset = snapTime - timePastMillis;
            data = (T) new FutureTimer(MatchGame.instance.getFrameTimer(500L), offset);
        } else {
            data = saveDataValue.getData();
        }
        return data;
    }

    /**
     * Writes "v" before "t"; on any exception the error is logged and null is returned.
     */
    private String toJson() {
        String result = null;
        StringWriter s = new StringWriter();
        JsonWriter writer = new JsonWriter(s);
        writer.setOutputType(JsonWriter.OutputType.json);
        try {
            writer.object();
            writer.name(VALUE_ID);
            writer.value(this.stringData);
            writer.name(TYPE_ID);
            writer.value(this.dataType);
            writer.close();
            result = s.toString();
        } catch (Exception e) {
            Gdx.app.error(TAG, "failed creating SaveDataValue", e);
        } finally {
            try {
                writer.close();
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    /**
     * Re-parses from the string form, so a future offset comes back as a Long, not a FutureTimer.
     */
    public static <T> T valueUnitToData(SaveDataValue valueUnit) {
        return SaveDataValue.stringToData(valueUnit.stringData, valueUnit.dataType);
    }

    @Override
    public String toString() {
        return jsonStr;
    }
}
