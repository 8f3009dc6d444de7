/*
 * Converts java.sql.Time to and from JSON strings in a 12-hour clock form with seconds and an
 * AM/PM marker. The factory matches only the exact Time raw type and returns null for all others.
 * A JSON null reads as null, and a null value writes a JSON null.
 */
package app.sql;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

final class SqlTimeAdapter extends TypeAdapter<Time> {

    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return type.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
    };

    private final DateFormat format;

    private SqlTimeAdapter() {
        // hh is the hour from 1 to 12, so the a marker is what tells morning from afternoon; the
        // marker text follows the default locale.
        format = new SimpleDateFormat("hh:mm:ss a");
    }

    @Override
    public Time read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        String value = reader.nextString();
        try {
            // SimpleDateFormat is not thread-safe
            synchronized (this) {
                // The text has no date part, so the parsed value falls on the epoch day in the
                // default time zone before its milliseconds go into Time.
                final Date date = format.parse(value);
                return new Time(date.getTime());
            }
        } catch (ParseException pe) {
            throw new JsonSyntaxException("Failed parsing '" + value + "' as SQL Time; at path " + reader.getPreviousPath(), pe);
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            final String s;
            synchronized (this) {
                s = format.format(value);
            }
            out.value(s);
        }
    }

}
