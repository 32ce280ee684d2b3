package org.parse4j.callback;

import java.util.List;

import org.parse4j.ParseException;
import org.parse4j.ParseObject;

/**
 * Stands in for parse4j's FindCallback: receives the rows of ParseQuery.findInBackground, or the
 * error that stopped it.
 */
public abstract class FindCallback<T extends ParseObject> {

    public abstract void done(List<T> list, ParseException parseException);
}
