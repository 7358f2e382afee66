/* Stand-in for the platform (kd.bos): a plain in-memory replacement, written from its callers in this repo. */
package kd.bos.logging;

/**
 * Loggers that write to the console (standard error, so that results on standard output stay apart).
 */
public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        return message -> System.err.println("[INFO] " + clazz.getSimpleName() + " - " + message);
    }
}
