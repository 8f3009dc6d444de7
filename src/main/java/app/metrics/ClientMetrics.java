/*
 * Holds one immutable metrics message made of a time window, a list of per-log-source metrics,
 * global metrics and an app version, and turns it into protocol buffer bytes. Instances come only
 * from the nested builder, whose setters and adder fill mutable fields until build passes them
 * into a new ClientMetrics. The getters carry Protobuf tags 1 to 4 and field names, which the
 * annotation-driven encoder reads when toByteArray is called.
 */
package app.metrics;

import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

/**
 * <p>Client metrics.</p>
 */
public final class ClientMetrics {
    private final TimeWindow window;

    private final List<LogSourceMetrics> logSourceMetrics;

    private final GlobalMetrics globalMetrics;

    private final String appVersion;

    /**
     * Package-private, so code outside this package must go through builder(). No argument is
     * checked, so a null window or null global metrics pass straight through.
     */
    ClientMetrics(TimeWindow window, List<LogSourceMetrics> logSourceMetrics,
                  GlobalMetrics globalMetrics, String appVersion) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appVersion = appVersion;
    }

    private static final ClientMetrics DEFAULT = builder().build();

    /**
     * Returns a new builder for the {@link ClientMetrics} class.
     */
    public static ClientMetricsBuilder builder() {
        return new ClientMetricsBuilder();
    }

    /**
     * @see ClientMetricsBuilder#setAppVersion(String appVersion)
     */
    @Protobuf(tag = 4)
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * @see ClientMetricsBuilder#setGlobalMetrics(GlobalMetrics globalMetrics)
     */
    @Encodable.Field(name = "globalMetrics")
    @Protobuf(tag = 3)
    public GlobalMetrics getGlobalMetrics() {
        return globalMetrics;
    }

    /**
     * @see ClientMetricsBuilder#addLogSourceMetrics(LogSourceMetrics logSourceMetrics)
     */
    @Encodable.Field(name = "logSourceMetrics")
    @Protobuf(tag = 2)
    public List<LogSourceMetrics> getLogSourceMetrics() {
        return logSourceMetrics;
    }

    /**
     * @see ClientMetricsBuilder#setWindow(TimeWindow window)
     */
    @Encodable.Field(name = "window")
    @Protobuf(tag = 1)
    public TimeWindow getWindow() {
        return window;
    }

    /**
     * Encode this message to bytes.
     */
    public byte[] toByteArray() {
        // The encoder works from the Protobuf-annotated getters, so changing a tag number changes
        // the byte layout.
        return ProtoEncoderDoNotUse.encode(this);
    }

    /**
     * Builder for {@link ClientMetrics}.
     */
    public static final class ClientMetricsBuilder {
        /**
         * Defaults when a setter is never called: window and global metrics stay null, the list
         * stays empty and the app version is an empty string.
         */
        private TimeWindow window = null;

        private List<LogSourceMetrics> logSourceMetrics = new ArrayList<>();

        private GlobalMetrics globalMetrics = null;

        private String appVersion = "";

        ClientMetricsBuilder() {
            super();
        }

        /**
         * @return {@code this}
         * @see ClientMetrics#getLogSourceMetrics()
         */
        public ClientMetricsBuilder addLogSourceMetrics(LogSourceMetrics logSourceMetrics) {
            // Appends in call order, and duplicates and null entries are kept as given.
            this.logSourceMetrics.add(logSourceMetrics);
            return this;
        }

        /**
         * @return an immutable instance of {@link ClientMetrics}
         */
        public ClientMetrics build() {
            // The list is wrapped, not copied. The built instance's getter rejects changes, but
            // later addLogSourceMetrics calls on this same builder still show up in every instance
            // it has already built.
            return new ClientMetrics(
                    window,
                    Collections.unmodifiableList(logSourceMetrics),
                    globalMetrics,
                    appVersion);
        }

        /**
         * @return {@code this}
         * @see ClientMetrics#getAppVersion()
         */
        public ClientMetricsBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * @return {@code this}
         * @see ClientMetrics#getGlobalMetrics()
         */
        public ClientMetricsBuilder setGlobalMetrics(GlobalMetrics globalMetrics) {
            this.globalMetrics = globalMetrics;
            return this;
        }

        /**
         * @return {@code this}
         * @see ClientMetrics#getWindow()
         */
        public ClientMetricsBuilder setWindow(TimeWindow window) {
            this.window = window;
            return this;
        }
    }
}
