package com.pridebex.whatson.subscription.linkedin;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.network.LinkedInUserResponse;
import com.pridebex.whatson.network.LinkedInUsersResponse;

import app.linkedin.subscription.ConfirmUsersObserver;
import app.linkedin.subscription.LinkedInUsersAdapter;
import app.linkedin.subscription.UsersResponseObserver;
import app.subscription.ToastHelper;
import app.subscription.ViewIds;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import retrofit2.Response;

/**
 * Adds a LinkedIn profile to track: the user enters whom to find and confirms; the users found are
 * listed (UsersResponseObserver). With a row chosen and the entry unchanged, confirming asks the
 * server for that user (ConfirmUsersObserver), who is then tracked under "first last".
 */
public final class AddLinkedInSubscriptionActivity extends AppCompatActivity {
    public final LinkedInUsersAdapter userListAdapter = new LinkedInUsersAdapter((position, user) -> Unit.INSTANCE);
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** What the listed users were found by. */
    private String searched;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_linkedin_subscription);
        RecyclerView list = (RecyclerView) findCachedView(ViewIds.userList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(userListAdapter);
        findCachedView(ViewIds.confirmPidButton).setOnClickListener(view -> confirm());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    private void confirm() {
        String token = App.Companion.getLoginToken();
        String query = ((EditText) findCachedView(ViewIds.nameInputEditText)).getText().toString();
        Observable<Response<LinkedInUsersResponse>> call;
        DisposableObserver<Object> observer;
        int chosen = userListAdapter.selectedPosition;
        if (chosen != -1 && query.equals(searched)) {
            call = App.Companion.getLinkedinApi().confirmUser(token, userListAdapter.users.get(chosen).getLinkedinId());
            observer = new ConfirmUsersObserver(this);
        } else {
            searched = query;
            call = App.Companion.getLinkedinApi().searchUsers(token, query);
            observer = new UsersResponseObserver(this);
        }
        findCachedView(ViewIds.confirmPidButton).setVisibility(View.INVISIBLE);
        findCachedView(ViewIds.progressBar).setVisibility(View.VISIBLE);
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));
    }

    /** Tracks the user on the server; the main list has the profile from its next load. */
    public final void addSubscription(LinkedInUserResponse user, String name) {
        disposables.add(App.Companion.getLinkedinApi().addSubscription(App.Companion.getLoginToken(), name, user)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(created -> finish(),
                        error -> ToastHelper.show(this, getString(R.string.l5), Toast.LENGTH_SHORT)));
    }

    public final View findCachedView(int id) {
        return findViewById(id);
    }
}
