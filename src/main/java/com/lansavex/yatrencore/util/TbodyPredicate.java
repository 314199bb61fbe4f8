package com.lansavex.yatrencore.util;

import org.jsoup.nodes.Element;

/**
 * Matches an element whose tag is tbody, ignoring case; used to climb to the enclosing table body.
 */
final class TbodyPredicate implements d.c.f {
    static final d.c.f INSTANCE = new TbodyPredicate();

    private TbodyPredicate() {
    }

    @Override
    public final Object a(final Object o) {
        // The argument must be a jsoup Element, or the cast throws.
        return "tbody".equalsIgnoreCase(((Element) o).tagName());
    }
}
