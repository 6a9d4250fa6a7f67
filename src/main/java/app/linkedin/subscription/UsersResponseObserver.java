/*
 * Observes the Retrofit response to a LinkedIn user search and fills the activity's user list from
 * it. onNext stores a 200 body in users. On a 404 it empties the list at once and shows the
 * not-found text, and for any other code it shows an error toast. onComplete then either shows the
 * not-found text or loads the users into the adapter. In both cases it brings back the confirm
 * button and hides the progress bar. onError goes through showLoadError, which empties the list,
 * shows the load-error text and resets the same controls.
 */
package app.linkedin.subscription;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridebex.whatson.R;
import com.pridebex.whatson.network.LinkedInUserResponse;
import com.pridebex.whatson.network.LinkedInUsersResponse;
import com.pridebex.whatson.subscription.linkedin.AddLinkedInSubscriptionActivity;

import app.subscription.ToastHelper;
import app.subscription.ViewIds;

import java.util.List;

import io.reactivex.observers.DisposableObserver;

import retrofit2.Response;

public final class UsersResponseObserver extends DisposableObserver {
	@Nullable
	public LinkedInUsersResponse users;

	@NonNull
	public final AddLinkedInSubscriptionActivity activity;

	public UsersResponseObserver(@NonNull AddLinkedInSubscriptionActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Static so the UI-thread lambda in onError needs only the activity.
	 */
	public static final void showLoadError(AddLinkedInSubscriptionActivity activity) {
		activity.userListAdapter.clearSelection();
		((TextView) activity.findCachedView(ViewIds.userListDescription)).setVisibility(TextView.VISIBLE);
		((TextView) activity.findCachedView(ViewIds.userListDescription)).setText(activity.getString(R.string.l5));
		((Button) activity.findCachedView(ViewIds.confirmPidButton)).setVisibility(Button.VISIBLE);
		((ProgressBar) activity.findCachedView(ViewIds.progressBar)).setVisibility(ProgressBar.INVISIBLE);
	}

	@Override public void onNext(Object responseObj) {
		// Raw observer, so the response type is assumed by this unchecked cast.
		Response<LinkedInUsersResponse> response = (Response<LinkedInUsersResponse>) responseObj;
		if (response.code() == 200) {
			users = response.body();
		}  else if (response.code() == 404) {
			// After a 404, users stays unset unless an earlier 200 set it, so onComplete shows the
			// same not-found text again.
			activity.userListAdapter.clearSelection();
			((TextView) activity.findCachedView(ViewIds.userListDescription)).setVisibility(TextView.VISIBLE);
			((TextView) activity.findCachedView(ViewIds.userListDescription)).setText(activity.getString(R.string.ml));
		} else {
			ToastHelper.show(activity, activity.getString(R.string.l5), Toast.LENGTH_SHORT);
		}
	}

	@Override public void onError(Throwable e) {
		AddLinkedInSubscriptionActivity target = activity;
		// Errors are posted to the UI thread, while onNext and onComplete touch views directly and
		// so must arrive on the main thread.
		target.runOnUiThread(() -> showLoadError(target));
	}

	@Override public void onComplete() {
		// A null body, a null list or an empty list all count as no result.
		boolean userIsEmpty = users == null || users.getUsers() == null || users.getUsers().isEmpty();

		if (userIsEmpty) {
			activity.userListAdapter.clearSelection();

			((TextView) activity.findCachedView(ViewIds.userListDescription)).setVisibility(TextView.VISIBLE);
			((TextView) activity.findCachedView(ViewIds.userListDescription)).setText(activity.getString(R.string.ml));
		} else {
			((TextView) activity.findCachedView(ViewIds.userListDescription)).setVisibility(TextView.INVISIBLE);
			LinkedInUsersAdapter adapter = activity.userListAdapter;
			List<LinkedInUserResponse> list = users != null ? users.getUsers() : null;
			// Repeats what clearSelection does but without notifying, then adds the new users
			// before one full refresh.
			adapter.selectedPosition = -1;
			adapter.users.clear();
			if (list != null) {
				adapter.users.addAll(list);
			}
			// tell the adapter's observers that the whole list changed
			adapter.notifyDataSetChanged();
		}
		((Button) activity.findCachedView(ViewIds.confirmPidButton)).setVisibility(Button.VISIBLE);
		((ProgressBar) activity.findCachedView(ViewIds.progressBar)).setVisibility(ProgressBar.INVISIBLE);
	}
}
