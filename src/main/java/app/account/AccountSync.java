/*
 * Sends the push token, app details and device details to the server through the Companion
 * instance held in the static field. registerToken collects device identifiers and the app's
 * package name and version name. It calls createUser only when a preferences object is given and
 * the value that rememberPushToken returns for it differs from the token. createUser builds a
 * UserInfo with nested AndroidOptions and subscribes to the API call at once. The Disposable it
 * returns is added to the caller's CompositeDisposable, so the caller can cancel the request by
 * disposing that container.
 */
package app.account;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.pridebex.whatson.App;
import com.pridebex.whatson.network.AndroidOptions;
import com.pridebex.whatson.network.UserInfo;
import com.pridebex.whatson.network.WatrackerAPI;

import core.app.util.UtilKt;
import core.lib.util.AppGlobals;

import java.util.Arrays;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import kotlin.Triple;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccountSync
{
	public final static Companion companion = new Companion(null);

	public static final class Companion
	{
		public Companion(DefaultConstructorMarker marker)
		{

		}

		/**
		 * With null prefs no request is made. When rememberPushToken returns a string equal to
		 * token, the request is skipped too, because Intrinsics.areEqual compares by equals and
		 * treats two nulls as equal.
		 */
		public final void registerToken(Context context, final String token, SharedPreferences prefs, CompositeDisposable disposables)
		{
			ContentResolver resolver = context.getContentResolver();
			// Only the Triple's first element, used as the package name field of AndroidOptions,
			// and its third, used as the provider, are read here.
			Triple ids = UtilKt.collectDeviceIds(context, resolver, "BillingService");
			final String packageName = (String) ids.getFirst();
			final String provider = (String) ids.getThird();

			PackageManager pm = context.getPackageManager();
			String packageName2 = context.getPackageName();
			String packageVersion = null;
			String previousToken = prefs != null ? AppGlobals.INSTANCE.rememberPushToken(prefs, token) : null;
			if (prefs != null && !Intrinsics.areEqual(previousToken, token))
			{
				try
				{
					// If getPackageInfo throws NameNotFoundException, control jumps to the catch
					// block and no request is sent.
					PackageInfo info = pm.getPackageInfo(packageName2, 0);

					packageVersion = info.versionName;

					String message = "Sending token " + token;

					Disposable createdUserReq = createUser(token, packageName2, packageVersion, packageName, provider);

					disposables.add(createdUserReq);
				}
				catch (PackageManager.NameNotFoundException e)
				{

				}
			}

		}

		/**
		 * There is no observeOn, so both callbacks run on the io scheduler thread that performs
		 * the request.
		 */
		public final Disposable createUser(String token, String packageName2, String packageVersion, String packageName, String provider)
		{
			WatrackerAPI api = App.Companion.getWatrackerApi();
			// A null or empty user id from App is sent as null. Build.SUPPORTED_ABIS is sent as
			// Arrays.toString text, for example "[arm64-v8a, armeabi-v7a]".
			UserInfo userParams = new UserInfo(TextUtils.isEmpty(App.Companion.getUserId()) ? null : App.Companion.getUserId(), packageName2, packageVersion, 0, new AndroidOptions(provider, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.BOARD, Build.FINGERPRINT, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, Arrays.toString(Build.SUPPORTED_ABIS), packageName, token));

			// Runs on Schedulers.io(); errors and the success result both go to callbacks that do
			// nothing.
			return SubscribersKt.subscribeBy(api.createOrUpdateMultiPlatformUser(userParams).subscribeOn(Schedulers.io()), IgnoreErrorFunction.INSTANCE, UserCreatedFunction.INSTANCE);
		}
	}
}
