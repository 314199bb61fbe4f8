/*
 * Predicate over a jsoup Element that returns Boolean true when its tag name is tbody, ignoring
 * case.
 */
package com.lansavex.yatrencore.util;

import org.jsoup.nodes.Element;

import rx.functions.Func1;

final class TbodyPredicate implements Func1 {
    static final Func1 INSTANCE = new TbodyPredicate();

    private TbodyPredicate() {
    }

    @Override
    public final Object call(final Object o) {
        return "tbody".equalsIgnoreCase(((Element) o).tagName());
    }
}
