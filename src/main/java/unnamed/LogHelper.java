/*
 * Offers static logging calls in plain and error-taking pairs named one through five, plus level,
 * throwable-only and generic error forms; the class holds no state, so calls need no particular
 * order and can come from any thread.
 */
package unnamed;

/**
 * Logging entry points that log nothing: every method ignores its
 * arguments and returns 0.
 */
public final class LogHelper {

    static public int logOne(String tag, String message) {
        return 0;
    }

    static public int logOneWithError(String tag, String message, Throwable e) {
        return 0;
    }

    static public int logTwo(String tag, String message) {
        return 0;
    }

    static public int logTwoWithError(String tag, String message, Throwable e) {
        return 0;
    }

    static public int logThree(String tag, String message) {
        return 0;
    }

    static public int logThreeWithError(String tag, String message, Throwable e) {
        return 0;
    }

    static public int logFour(String tag, String message) {
        return 0;
    }

    static public int logFourWithError(String tag, String message, Throwable e) {
        return 0;
    }

    static public int logFive(String tag, String message) {
        return 0;
    }

    static public int logFiveWithError(String tag, String message, Throwable e) {
        return 0;
    }

    /**
     * Any level value, including a negative or very large one, gets the same result because the
     * level is never read.
     */
    static public int logWithLevel(int level, String tag, String message) {
        return 0;
    }

    /**
     * A null tag or throwable cannot cause an exception here, since neither argument is
     * dereferenced.
     */
    static public int logThrowable(String tag, Throwable e) {
        return 0;
    }

    static public int logWithError(String tag, String message, Throwable e) {
        return 0;
    }

}
