/*
 * Sends problem reports to SLog: raisePotentialIssue only logs a warning for transport and network
 * exceptions, and for any other throwable raises an issue under the given category, defaulting to
 * "MISCELLANEOUS", before logging the same warning.
 */
package com.privario.spapi.exceptions;

import com.privario.common.util.SLog;

public class ExceptionHandling {


    public static void raiseIssue(final String categoryOfIssue, final String message, final String informationalMessage, Throwable throwable, final Object... objects) {
        SLog.issue(categoryOfIssue, message, informationalMessage, throwable, objects);
    }


    public static void raisePotentialIssue(final String message, final String informationalMessage, Throwable throwable, final Object... objects) {
        raisePotentialIssue("MISCELLANEOUS", message, informationalMessage, throwable, objects);
    }


    public static void raisePotentialIssue(final String categoryOfIssue, final String message, final String informationalMessage, Throwable throwable, final Object... objects) {
        // A null throwable fails both instanceof checks, so it is raised as an issue.
        if (throwable instanceof TransportException) {
            // Don't raise an issue for TransportException  or NetworkErrorExceptions, only log a warning.
            SLog.w(message + "\n" + informationalMessage, throwable, objects);
        } else if (throwable instanceof NetworkErrorException) {
            SLog.w(message + "\n" + informationalMessage, throwable, objects);
        } else {
            raiseIssue(categoryOfIssue, message, informationalMessage, throwable, objects);
            // The warning text is message and informationalMessage joined by a newline, as in the
            // other branches.
            SLog.w(message + "\n" + informationalMessage, throwable, objects);
        }
    }
}
