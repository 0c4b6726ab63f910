/*
 * Stand-in for the host platform's logger: writes each line to standard error, with the
 * arguments put in place of {} in turn; a throwable argument is appended.
 */
package kd.bos.logging;

import java.util.regex.Matcher;

public class Log {

    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String message, Object... args) {
        write("INFO", message, args);
    }

    public void error(String message, Object... args) {
        write("ERROR", message, args);
    }

    private void write(String level, String message, Object[] args) {
        for (Object arg : args) {
            message = arg instanceof Throwable ? message + ' ' + arg
                    : message.replaceFirst("\\{}", Matcher.quoteReplacement(String.valueOf(arg)));
        }
        System.err.println(level + ' ' + name + " - " + message);
    }
}
