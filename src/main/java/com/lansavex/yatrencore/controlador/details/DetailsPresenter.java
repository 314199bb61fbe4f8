package com.lansavex.yatrencore.controlador.details;

import android.os.Bundle;

import com.lansavex.yatrencore.controlador.base.AttachAwareFragment;
import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.RouteResult;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.util.MarketLauncher;
import com.lansavex.yatrencore.util.OptionalValue;
import com.lansavex.yatrencore.util.StationRepository;

public final class DetailsPresenter extends AttachAwareFragment<DetailsPresenter.DetailsView> {

    public StationRepository repository;

    final SearchResult trainsResult;
    final Journey train;

    /**
     * Both subjects start empty, so the combined view state is sent before any load finishes,
     * showing the loading row.
     */
    private final d.h.a_2<OptionalValue<RouteResult>> routeSubject = d.h.a_2.c(OptionalValue.empty());
    private final d.h.a_2<OptionalValue<String>> trainInfoSubject = d.h.a_2.c(OptionalValue.empty());
    d.h.b_2<Void> retrySubject = d.h.b_2.c();

    public DetailsPresenter(final SearchResult trainsResult, final Journey train) {
        this.trainsResult = trainsResult;
        this.train = train;
    }

    @Override
    protected final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // Each emission of the route or train info produces a new view state; only the latest is
        // delivered, and only while attached.
        d.c_2.a(routeSubject.a(), trainInfoSubject.a(), new TrainDetailsCombiner(this))
            .a(attachedTransformer())
            .a(deliverLatest())
            .a(toView(DetailsView::showDetails));

        // One trigger at start, then one per retry, each running a new route load whose result
        // goes to the route subject.
        d.d.e.i.b((Void) null)
            .a(d.d.a.c_2.a())
            .a(MarketLauncher.newConcatOperator(retrySubject))
            .c(new RouteLoader(this))
            .a(attachedTransformer())
            .a((d.d_2) routeSubject);

        d.d.e.i.b((Void) null)
            .a(d.d.a.c_2.a())
            .a(MarketLauncher.newConcatOperator(retrySubject))
            .c(new TrainInfoLoader(this))
            .a(attachedTransformer())
            .a((d.d_2) trainInfoSubject);
    }

    public interface DetailsView {
        void showDetails(DetailsViewState viewState);
    }
}
