/*
 * Holds the journey and search result for the detail screen and combines two background loads, the
 * route and a warning text, into DetailsViewState objects for the view. Each load feeds a
 * BehaviorSubject seeded with an empty value, so combineLatest emits a first state at once and
 * again whenever either side changes. Emitting on retrySubject restarts both loads.
 */
package com.lansavex.yatrencore.controlador.details;

import android.os.Bundle;

import com.lansavex.yatrencore.controlador.base.AttachAwareFragment;
import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.RouteResult;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.util.MarketLauncher;
import com.lansavex.yatrencore.util.OptionalValue;
import com.lansavex.yatrencore.util.StationRepository;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public final class DetailsPresenter extends AttachAwareFragment<DetailsPresenter.DetailsView> {

    public StationRepository repository;

    final SearchResult trainsResult;
    final Journey train;

    private final BehaviorSubject<OptionalValue<RouteResult>> routeSubject = BehaviorSubject.create(OptionalValue.empty());
    private final BehaviorSubject<OptionalValue<String>> trainInfoSubject = BehaviorSubject.create(OptionalValue.empty());
    PublishSubject<Void> retrySubject = PublishSubject.create();

    public DetailsPresenter(final SearchResult trainsResult, final Journey train) {
        this.trainsResult = trainsResult;
        this.train = train;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nucleus's deliverLatestCache keeps the newest state and delivers it whenever a view is
        // attached, and split passes the view and the state to showDetails.
        Observable.combineLatest(routeSubject.distinctUntilChanged(), trainInfoSubject.distinctUntilChanged(), new TrainDetailsCombiner(this))
            .compose(attachedTransformer())
            .compose(deliverLatestCache())
            .subscribe(split(DetailsView::showDetails));

        // switchMap drops a load still running when a retry arrives, so only the newest result
        // reaches routeSubject.
        Observable.just((Void) null)
            .distinctUntilChanged()
            .compose(MarketLauncher.newConcatOperator(retrySubject))
            .switchMap(new RouteLoader(this))
            .compose(attachedTransformer())
            .subscribe(routeSubject);

        Observable.just((Void) null)
            .distinctUntilChanged()
            .compose(MarketLauncher.newConcatOperator(retrySubject))
            .switchMap(new TrainInfoLoader(this))
            .compose(attachedTransformer())
            .subscribe(trainInfoSubject);
    }

    public interface DetailsView {
        void showDetails(DetailsViewState viewState);
    }
}
