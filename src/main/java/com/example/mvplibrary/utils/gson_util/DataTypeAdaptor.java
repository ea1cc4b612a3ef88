/*
 * FACTORY hands this adapter to Gson for both Double and double, so it must be registered on the
 * Gson builder to take effect. read keeps JSON null as null and reads everything else through
 * nextDouble. write chooses between integer output and decimal output.
 */
package com.example.mvplibrary.utils.gson_util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson把Object类型（如ResponseModel的data）里的数字都读成Double，整数5变成5.0；
 * 再转回json时整数值的Double按整数写出（5.0写成5），这样解析到String、int字段时仍是"5"、5
 */
public class DataTypeAdaptor extends TypeAdapter<Double> {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null lets Gson fall through to its other factories for every other type.
            if (type.getRawType() == Double.class || type.getRawType() == double.class) {
                return (TypeAdapter<T>) new DataTypeAdaptor();
            }
            return null;
        }
    };

    @Override
    public Double read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextDouble also accepts quoted numbers such as "5" and throws for text that is not
        // numeric.
        return in.nextDouble();
    }

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value == Math.rint(value) && Math.abs(value) < 1e15) {
            out.value(value.longValue());
        } else {
            out.value(value);
        }
    }
}
