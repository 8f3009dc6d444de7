package app.quavovik;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import x2.e_2;
import x2.s_2;
import x2.w_2;
import x2.x_2;

final class SqlTimeAdapter extends w_2<Time> {

    /**
     * Matches only java.sql.Time and returns null for any other type.
     */
    static final x_2 FACTORY = new x_2() {
        @Override
        public <T> w_2<T> a(e_2 gson, e3.a_2<T> type) {
            return type.c() == Time.class ? (w_2<T>) new SqlTimeAdapter() : null;
        }
    };

    private final DateFormat format;

    private SqlTimeAdapter() {
        // A 12-hour clock with an AM/PM marker, so "07:30:00 PM" is read as 19:30.
        format = new SimpleDateFormat("hh:mm:ss a");
    }

    @Override
    public Time b(f3.a_2 reader) {
        if (reader.I() == f3.b_2.NULL) {
            reader.E();
            return null;
        }

        String value = reader.G();
        try {
            // SimpleDateFormat is not thread-safe
            synchronized (this) {
                // The pattern has no date fields, so the date part is the formatter's default.
                final Date date = format.parse(value);
                return new Time(date.getTime());
            }
        } catch (ParseException pe) {
            throw new s_2("Failed parsing '" + value + "' as SQL Time; at path " + reader.q(), pe);
        }
    }

    @Override
    public void d(f3.c_2 out, Time value) {
        if (value == null) {
            out.w();
        } else {
            final String s;
            synchronized (this) {
                // Shares the formatter with parsing, so it takes the same lock.
                s = format.format(value);
            }
            out.J(s);
        }
    }

}
