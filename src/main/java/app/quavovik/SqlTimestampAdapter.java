package app.quavovik;

import java.sql.Timestamp;
import java.util.Date;

import x2.e_2;
import x2.w_2;
import x2.x_2;

class SqlTimestampAdapter extends w_2<Timestamp> {

    static final x_2 FACTORY = new x_2() {
        @Override
        public <T> w_2<T> a(e_2 gson, e3.a_2<T> type) {
            if (type.c() == Timestamp.class) {
                // Reading and writing go through the adapter obtained here for java.util.Date.
                final w_2<Date> dateAdapter = gson.l(Date.class);
                return (w_2<T>) new SqlTimestampAdapter(dateAdapter);
            }
            return null;
        }
    };

    private final w_2<Date> dateAdapter;

    private SqlTimestampAdapter(w_2<Date> d) {
        dateAdapter = d;
    }

    @Override
    public Timestamp b(f3.a_2 reader) {
        Date date = dateAdapter.b(reader);
        // A null from that adapter stays null; precision beyond the delegate's milliseconds is
        // lost.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void d(f3.c_2 out, Timestamp value) {
        // A Timestamp is a java.util.Date, so it is written without conversion.
        dateAdapter.d(out, value);
    }

}
