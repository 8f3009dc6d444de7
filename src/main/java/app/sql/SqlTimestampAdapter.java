/*
 * Handles java.sql.Timestamp by delegating to whatever adapter Gson holds for java.util.Date, so
 * the text form is that adapter's form.
 */
package app.sql;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

class SqlTimestampAdapter extends TypeAdapter<Timestamp> {

    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == Timestamp.class) {
                // Looked up each time the factory creates an adapter for the exact Timestamp type.
                final TypeAdapter<Date> dateAdapter = gson.getAdapter(Date.class);
                return (TypeAdapter<T>) new SqlTimestampAdapter(dateAdapter);
            }
            return null;
        }
    };

    private final TypeAdapter<Date> dateAdapter;

    private SqlTimestampAdapter(TypeAdapter<Date> d) {
        dateAdapter = d;
    }

    @Override
    public Timestamp read(JsonReader reader) throws IOException {
        Date date = dateAdapter.read(reader);
        // A null from the date adapter stays null; otherwise only milliseconds carry over, so
        // nanoseconds below a millisecond are not restored.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // Timestamp is a java.util.Date, so it passes straight to the date adapter.
        dateAdapter.write(out, value);
    }

}
