/*
 * Observes the Retrofit response to a LinkedIn user lookup started from the add-subscription
 * screen. onNext keeps the body of a 200 response in users, shows a long toast for 404 and a short
 * toast for any other code. onComplete reads that field, so the body must arrive through onNext
 * first. It shows the confirm button again, hides the progress bar, and adds one subscription to
 * the activity for each returned user. onError restores only the button and progress bar, adding
 * nothing and showing no message.
 */
package app.linkedin.subscription;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridebex.whatson.R;
import com.pridebex.whatson.network.LinkedInUsersResponse;
import com.pridebex.whatson.subscription.linkedin.AddLinkedInSubscriptionActivity;

import app.subscription.ToastHelper;
import app.subscription.ViewIds;

import io.reactivex.observers.DisposableObserver;

import retrofit2.Response;

public final class ConfirmUsersObserver extends DisposableObserver {
	@Nullable
	public LinkedInUsersResponse users;

	@NonNull
	public final AddLinkedInSubscriptionActivity activity;

	public ConfirmUsersObserver(@NonNull AddLinkedInSubscriptionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override public void onNext(Object responseObj) {
		// The observer is raw, so the element type is assumed by this unchecked cast.
		@SuppressWarnings("unchecked") Response<LinkedInUsersResponse> response = (Response<LinkedInUsersResponse>) responseObj;
		if (response.code() == 200) {
			// If several 200 responses arrive, only the last body is kept, and the body itself may
			// be null.
			users = response.body();
		} else if (response.code() == 404) {
			ToastHelper.show(activity, activity.getString(R.string.mk), Toast.LENGTH_LONG);
		} else {
			ToastHelper.show(activity, activity.getString(R.string.l5), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * The error is not shown to the user; only the confirm button and progress bar are reset.
	 */
	@Override public void onError(Throwable e) {
		((Button) activity.findCachedView(ViewIds.confirmPidButton)).setVisibility(Button.VISIBLE);
		((ProgressBar) activity.findCachedView(ViewIds.progressBar)).setVisibility(ProgressBar.INVISIBLE);
	}

	@Override public void onComplete() {
		((Button) activity.findCachedView(ViewIds.confirmPidButton)).setVisibility(Button.VISIBLE);
		((ProgressBar) activity.findCachedView(ViewIds.progressBar)).setVisibility(ProgressBar.INVISIBLE);
		final var pids = users != null ? users.getUsers() : null;
		// No stored body, or a body without a user list, ends here with no subscriptions added.
		if (pids == null) return;
		for (final var pid : pids) {
			// A missing first or last name comes out as "null" through string concatenation, for
			// example "null Smith".
			final var name = pid.getFirstName() + " " + pid.getLastName();
			activity.addSubscription(pid, name);
		}
	}
}
