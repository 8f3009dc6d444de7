package app.quavovik;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import x2.e_2;
import x2.s_2;
import x2.w_2;
import x2.x_2;

final class SqlDateAdapter extends w_2<Date> {

    /**
     * Hands out a new SqlDateAdapter only for java.sql.Date and returns null for every other type.
     */
    static final x_2 FACTORY = new x_2() {
        @Override
        public <T> w_2<T> a(e_2 gson, e3.a_2<T> type) {
            return type.c() == java.sql.Date.class ? (w_2<T>) new SqlDateAdapter() : null;
        }
    };

    private final DateFormat format;

    private SqlDateAdapter() {
        // No Locale is passed, so month names are read and written in the default locale.
        format = new SimpleDateFormat("MMM d, yyyy");
    }

    @Override
    public Date b(f3.a_2 reader) {
        // The null token is consumed before returning, so the reader stays on the next value.
        if (reader.I() == f3.b_2.NULL) {
            reader.E();
            return null;
        }

        String value = reader.G();
        try {
            // SimpleDateFormat is not thread-safe
            synchronized (this) {
                // Only day fields are parsed, so the result is at midnight in the default time
                // zone.
                return new Date(format.parse(value).getTime());
            }
        } catch (ParseException pe) {
            throw new s_2("Failed parsing '" + value + "' as SQL Date; at path " + reader.q(), pe);
        }
    }

    @Override
    public void d(f3.c_2 out, Date value) {
        if (value == null) {
            out.w();
        } else {
            final String s;
            synchronized (this) {
                // Writing drops the time of day.
                s = format.format(value);
            }
            out.J(s);
        }
    }

}
