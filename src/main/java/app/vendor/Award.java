/*
 * Holds one vendor's test award: whether it was approved, its type, when it was last tested and a
 * link to the report, all fixed at construction. Equality and hashing cover all four fields, so
 * two awards built from the same data are interchangeable, for example inside Vendor's equality
 * check.
 */
package app.vendor;

import android.text.TextUtils;

import java.util.Objects;

public class Award {
    private final boolean approved;
    private final String type, lastTested, reportUrl;

    public Award(boolean approved, String type, String lastTested, String reportUrl) {
        this.approved = approved;
        this.type = type;
        // lastTested and reportUrl must not be null because both are trimmed here. The trimmed
        // text is what the getters, equals and hashCode see.
        this.lastTested = lastTested.trim();
        this.reportUrl = reportUrl.trim();
    }

    public String getLastTested() {
        return lastTested;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    /**
     * Because of the trim in the constructor, a report URL given as only spaces, such as "  ",
     * becomes "" and counts as absent.
     */
    public boolean hasReportUrl() {
        return !TextUtils.isEmpty(reportUrl);
    }

    public boolean isApproved() {
        return approved;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Award award = (Award) o;
        if (approved != award.approved) return false;
        if (!Objects.equals(type, award.type)) return false;
        if (!Objects.equals(lastTested, award.lastTested)) return false;
        return Objects.equals(reportUrl, award.reportUrl);
    }

    @Override
    public int hashCode() {
        int result = (approved ? 1 : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (lastTested != null ? lastTested.hashCode() : 0);
        result = 31 * result + (reportUrl != null ? reportUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Award{" +
                "approved=" + approved +
                ", type='" + type + '\'' +
                ", lastTested='" + lastTested + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                '}';
    }
}
