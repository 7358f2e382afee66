/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.dataentity.entity;

/**
 * A text in the default language, the only one the stand-in has.
 */
public class LocaleString {

    private final String value;

    public LocaleString(String value) {
        this.value = value;
    }

    public String getLocaleValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
