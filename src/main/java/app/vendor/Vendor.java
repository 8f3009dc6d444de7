/*
 * Models a vendor as a SubtitleItem built from its name, its country and, when present, its
 * award's last-tested date. The award is optional: the report and approval queries return false or
 * an empty string without it. Equality and hashing add country, URL and award to the superclass's
 * comparison, while the logo URL is only returned to callers.
 */
package app.vendor;

import android.graphics.Bitmap;

import java.util.Objects;

import app.model.SubtitleItem;

/**
 * A vendor with country, website, an optional award and a logo
 */
public class Vendor extends SubtitleItem {
    private final String country, url;
    private final Award award;
    private final String logoUrl;

    public Vendor(String name, String country, String url, Award award, String logoUrl) {
        // Without an award, null is passed in place of the last-tested date.
        super(-1, name, country, award != null ? award.getLastTested() : null, 0);
        this.country = country;
        this.url = url;
        this.award = award;
        this.logoUrl = logoUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality adds country, URL and award to DetailItem's own comparison; the logo URL is left
        // out. hashCode mirrors the same fields.
        if (!super.equals(o)) return false;
        Vendor vendor = (Vendor) o;
        if (!Objects.equals(country, vendor.country)) return false;
        if (!Objects.equals(url, vendor.url)) return false;
        return Objects.equals(award, vendor.award);
    }

    public String getLogoUrl() {
        // A null logo URL comes back as an empty string.
        return logoUrl == null ? "" : logoUrl;
    }

    public String getReportUrl() {
        // Returns an empty string without an award. With one, it returns the award's report URL as
        // trimmed by the Award constructor.
        return hasAward() ? award.getReportUrl() : "";
    }

    public String getUrl() {
        return url;
    }

    public boolean hasAward() {
        return award != null;
    }

    public boolean hasReportLink() {
        // True only when there is an award whose trimmed report URL is non-empty.
        return hasAward() && award.hasReportUrl();
    }

    public boolean isApproved() {
        return hasAward() && award.isApproved();
    }

    public void setImage(Bitmap i) {
        super.bitmap = i;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (country != null ? country.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (award != null ? award.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Vendor{ name='" + title + '\'' +
                ", country='" + country + '\'' +
                ", url='" + url + '\'' +
                (award != null ? ", " + award + '\'' : "") + '}';
    }
}
