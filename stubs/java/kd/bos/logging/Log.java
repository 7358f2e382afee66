/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.logging;

public interface Log {

    void info(String message);
}
