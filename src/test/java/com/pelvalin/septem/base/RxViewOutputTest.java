/*
 * Pins down the sequence of State values that RxViewOutput posts to an observing activity for a
 * success, for an error followed by retry, and in auto-refresh mode. Each test builds an output on
 * a fresh RxViewModel and feeds it a source together with the app's ErrorAdapter from the root
 * scope. It then idles the main looper so the posted states reach the list that observe fills.
 */
package com.pelvalin.septem.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.pelvalin.septem.App;
import com.pelvalin.septem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import ru.cylevik.architecture.mvvm.RxViewModel;
import ru.cylevik.architecture.mvvm.RxViewOutput;
import ru.cylevik.architecture.mvvm.State;

/** The states a view model's output hands the screen, with the app's own error adapter. */
@RunWith(RobolectricTestRunner.class)
public class RxViewOutputTest {

    /**
     * A field, so each test instance gets its own started activity to act as the observers'
     * lifecycle owner.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final RxViewOutput.ErrorAdapter errorAdapter = App.instance(RxViewOutput.ErrorAdapter.class);

    /**
     * States arrive in order, but only once the main looper is idled.
     */
    private List<State<? extends Integer>> observe(RxViewOutput<Integer> output) {
        List<State<? extends Integer>> states = new ArrayList<>();
        output.asOutput().observe(activity, state -> {
            states.add(state);
            return Unit.INSTANCE;
        });
        return states;
    }

    @Test
    public void successShowsLoadingThenTheData() {
        // false leaves auto-refresh off, the mode the last test turns on.
        RxViewOutput<Integer> output = new RxViewOutput<>(new RxViewModel(), false);
        List<State<? extends Integer>> states = observe(output);

        output.source(Observable.just(7), errorAdapter);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(State.Loading.INSTANCE, new State.Completed<>(7)), states);
    }

    @Test
    public void errorShowsTheAdaptedTextAndRetryResubscribes() {
        RxViewOutput<Integer> output = new RxViewOutput<>(new RxViewModel(), false);
        List<State<? extends Integer>> states = observe(output);
        PublishSubject<Integer> source = PublishSubject.create();

        // take(1) lets each subscription see one value: -1 turns into a SocketTimeoutException and
        // a later 3 passes through, so 3 can arrive only if retry resubscribes.
        output.source(source.take(1).flatMap(it -> it < 0 ? Observable.error(new SocketTimeoutException()) : Observable.just(it)), errorAdapter);
        source.onNext(-1);
        shadowOf(Looper.getMainLooper()).idle();
        output.retry();
        source.onNext(3);
        shadowOf(Looper.getMainLooper()).idle();

        // The adapter turns the timeout into the network error text, and the retry starts again
        // from Loading.
        assertEquals(Arrays.asList(State.Loading.INSTANCE,
                new State.Error(activity.getString(R.string.errors_network)),
                State.Loading.INSTANCE, new State.Completed<>(3)), states);
    }

    @Test
    public void autoRefreshHandsTheFirstObserverWhatCameAndRestartsForALaterOne() {
        // true turns auto-refresh on; the source is fed before any observer exists.
        RxViewOutput<Integer> output = new RxViewOutput<>(new RxViewModel(), true);
        PublishSubject<Integer> clicks = PublishSubject.create();
        output.source(clicks, errorAdapter);
        clicks.onNext(1);
        shadowOf(Looper.getMainLooper()).idle();

        List<State<? extends Integer>> first = observe(output);
        shadowOf(Looper.getMainLooper()).idle();
        // The first observer gets only the stored Completed(1), with no Loading before it.
        assertEquals(Arrays.asList(new State.Completed<>(1)), first);

        List<State<? extends Integer>> later = observe(output);
        clicks.onNext(2);
        shadowOf(Looper.getMainLooper()).idle();
        // A later observer sees the source start again: Loading, then the next value, 2.
        assertEquals(Arrays.asList(State.Loading.INSTANCE, new State.Completed<>(2)), later);
    }
}
