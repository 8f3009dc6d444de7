/*
 * Records how many log events were dropped and why, as an immutable message whose getters carry
 * Protobuf tags 1 and 3. The builder supplies defaults of zero and REASON_UNKNOWN. The nested
 * DropReason enum gives each reason the fixed number that the proto encoder writes.
 */
package app.metrics;

import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;

public final class LogEventDropped {
    private final long eventsDroppedCount;

    private final DropReason reason;

    /**
     * Package-private, so instances come from the builder. The count is not checked and may be
     * negative.
     */
    LogEventDropped(long eventsDroppedCount, DropReason reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }

    private static final LogEventDropped DEFAULT = builder().build();

    /**
     * Returns a new builder for the {@link LogEventDropped} class.
     */
    public static LogEventDroppedBuilder builder() {
        return new LogEventDroppedBuilder();
    }

    /**
     * @see LogEventDroppedBuilder#setEventsDroppedCount(long eventsDroppedCount)
     */
    @Protobuf(tag = 1)
    public long getEventsDroppedCount() {
        return eventsDroppedCount;
    }

    /**
     * @see LogEventDroppedBuilder#setReason(DropReason reason)
     */
    @Protobuf(tag = 3)
    public DropReason getReason() {
        return reason;
    }

    /**
     * <p>Enumeration for the valid reasons for data being dropped.</p>
     */
    public enum DropReason implements ProtoEnum {
        /**
         * Each constant's code is its wire number, so codes must stay unique and an existing
         * constant must keep its number.
         */
        REASON_UNKNOWN(0),
        MESSAGE_TOO_OLD(1),
        CACHE_FULL(2),
        PAYLOAD_TOO_BIG(3),
        MAX_RETRIES_REACHED(4),
        INVALID_PAYLOD(5),
        SERVER_ERROR(6);

        private final int code;

        private DropReason(int code) {
            this.code = code;
        }

        /**
         * Returns the code given in the constructor, not ordinal(), so reordering the constants
         * does not change the encoded value.
         */
        @Override
        public int getNumber() {
            return code;
        }
    }

    /**
     * Builder for {@link LogEventDropped}.
     */
    public static final class LogEventDroppedBuilder {
        /**
         * An unset builder yields a count of 0 and a reason whose number is 0.
         */
        private long eventsDroppedCount = 0L;

        private DropReason reason = DropReason.REASON_UNKNOWN;

        LogEventDroppedBuilder() {
            super();
        }

        /**
         * @return an immutable instance of {@link LogEventDropped}
         */
        public LogEventDropped build() {
            return new LogEventDropped(
                    eventsDroppedCount,
                    reason);
        }

        /**
         * @return {@code this}
         * @see LogEventDropped#getEventsDroppedCount()
         */
        public LogEventDroppedBuilder setEventsDroppedCount(long eventsDroppedCount) {
            this.eventsDroppedCount = eventsDroppedCount;
            return this;
        }

        /**
         * @return {@code this}
         * @see LogEventDropped#getReason()
         */
        public LogEventDroppedBuilder setReason(DropReason reason) {
            this.reason = reason;
            return this;
        }
    }
}
