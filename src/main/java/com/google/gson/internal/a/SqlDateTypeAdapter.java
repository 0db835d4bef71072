/*
 * Converts java.sql.Date values to and from JSON strings in the "MMM d, yyyy" pattern, and uses
 * JSON null for null. Gson asks FACTORY for an adapter for each type. FACTORY answers only for
 * exactly java.sql.Date, not subclasses, and builds a new adapter with its own formatter each
 * time. The untyped read and write pass straight to readDate and writeDate, which share that
 * formatter and are therefore synchronized.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return type.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
        }
    };
    /**
     * SimpleDateFormat keeps parse state between calls and is not thread-safe, which is why both
     * of its users lock. It uses the default locale and time zone, so month names follow the
     * device language.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeDate(out, (Date) value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readDate(in);
    }

    public synchronized Date readDate(JsonReader in) throws IOException {
        Date date;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            date = null;
        } else {
            try {
                // The parsed java.util.Date's millisecond value is rewrapped as java.sql.Date.
                // Text whose start does not match the pattern surfaces as JsonSyntaxException
                // rather than ParseException.
                date = new java.sql.Date(this.format.parse(in.nextString()).getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException(e);
            }
        }
        return date;
    }

    public synchronized void writeDate(JsonWriter out, Date value) throws IOException {
        out.value(value == null ? null : this.format.format(value));
    }
}
