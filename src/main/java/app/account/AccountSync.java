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

import app.DeviceIdentity;
import app.prefs.Checks;

import java.util.Arrays;

import k.c.a0.b;

import m.s.c.f_2;
import m.s.c.j_2;

public final class AccountSync
{
	public final static Companion companion = new Companion(null);

	public static final class Companion
	{
		public Companion(f_2 marker)
		{

		}

		/**
		 * The token is sent only when prefs are given and the saved token differs from this one.
		 * If the package lookup fails, nothing is sent.
		 */
		public final void sendToken(Context context, final String token, SharedPreferences prefs, k.c.a0.a disposables)
		{
			ContentResolver resolver = context.getContentResolver();
			m.j_2 ids = DeviceIdentity.get(context, resolver, "BillingService");
			final String packageName = (String) ids.a_4;
			final String provider = (String) ids.c;

			PackageManager pm = context.getPackageManager();
			String packageName2 = context.getPackageName();
			String packageVersion = null;
			String previousToken = prefs != null ? Checks.getSavedToken(prefs, token) : null;
			if (prefs != null && !j_2.a(previousToken, token))
			{
				try
				{
					PackageInfo info = pm.getPackageInfo(packageName2, 0);

					packageVersion = info.versionName;

					String message = "Sending token " + token;

					// The request is added to the caller's disposables, so disposing them cancels
					// it.
					b createdUserReq = createUser(token, packageName2, packageVersion, packageName, provider);

					disposables.c(createdUserReq);
				}
				catch (PackageManager.NameNotFoundException e)
				{

				}
			}

		}

		public final b createUser(String token, String packageName2, String packageVersion, String packageName, String provider)
		{
			WatrackerAPI api = App.Companion.getApi();
			// An empty user id is sent as null rather than as an empty string.
			UserInfo userParams = new UserInfo(TextUtils.isEmpty(App.Companion.getUserId()) ? null : App.Companion.getUserId(), packageName2, packageVersion, 0, new AndroidOptions(provider, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.BOARD, Build.FINGERPRINT, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, Arrays.toString(Build.SUPPORTED_ABIS), packageName, token));

			// Runs on k.c.h0.b.b(); errors and the success result both go to callbacks that do
			// nothing.
			return k.c.g0.a.a(api.createOrUpdateMultiPlatformUser(userParams).b(k.c.h0.b.b()), IgnoreErrorFunction.INSTANCE, UserCreatedFunction.INSTANCE);
		}
	}
}
