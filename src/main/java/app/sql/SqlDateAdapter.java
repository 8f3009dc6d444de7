/*
 * Converts java.sql.Date to and from JSON strings in a month, day, year text form through Gson.
 * FACTORY gives Gson a new adapter only when the requested raw type is exactly java.sql.Date, and
 * returns null otherwise so that Gson tries other factories. A JSON null reads as null, and a null
 * value writes a JSON null.
 */
package app.sql;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

final class SqlDateAdapter extends TypeAdapter<Date> {

    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return type.getRawType() == java.sql.Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
    };

    private final DateFormat format;

    private SqlDateAdapter() {
        // No Locale is passed, so MMM month names are parsed and written in the device default
        // locale.
        format = new SimpleDateFormat("MMM d, yyyy");
    }

    @Override
    public Date read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        String value = reader.nextString();
        try {
            // SimpleDateFormat is not thread-safe
            synchronized (this) {
                // Keeps only the millisecond value of the parsed java.util.Date; a string that
                // does not fit the pattern becomes a JsonSyntaxException that names the JSON path.
                return new Date(format.parse(value).getTime());
            }
        } catch (ParseException pe) {
            throw new JsonSyntaxException("Failed parsing '" + value + "' as SQL Date; at path " + reader.getPreviousPath(), pe);
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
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
