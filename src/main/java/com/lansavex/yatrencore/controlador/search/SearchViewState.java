/*
 * Immutable snapshot of what the search list shows: a result, a loading flag and whether the rate
 * and buy-pro prompts are visible. Equality over all four fields lets the presenter's
 * distinctUntilChanged skip a state equal to the one just shown.
 */
package com.lansavex.yatrencore.controlador.search;

import com.lansavex.yatrencore.model.SearchResult;

public final class SearchViewState {
    /**
     * Null in the loading state that SearchRequestFunction emits first.
     */
    final SearchResult result;
    final boolean loading;
    final boolean rateVisible;
    final boolean buyProVisible;

    SearchViewState(SearchResult result,
                        boolean loading,
                        boolean rateVisible,
                        boolean buyProVisible) {
        this.result = result;
        this.loading = loading;
        this.rateVisible = rateVisible;
        this.buyProVisible = buyProVisible;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchViewState that = (SearchViewState) o;

        if (loading != that.loading) return false;
        if (rateVisible != that.rateVisible) return false;
        if (buyProVisible != that.buyProVisible) return false;
        // Two null results count as equal, so two loading states with the same flags are equal.
        return result != null ? result.equals(that.result) : that.result == null;

    }

    @Override
    public final int hashCode() {
        int result = this.result != null ? this.result.hashCode() : 0;
        // Hashes the same four fields equals compares, so equal states always hash alike.
        result = 31 * result + (loading ? 1 : 0);
        result = 31 * result + (rateVisible ? 1 : 0);
        result = 31 * result + (buyProVisible ? 1 : 0);
        return result;
    }
}
