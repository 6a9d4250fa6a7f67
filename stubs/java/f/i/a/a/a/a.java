package f.i.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Stand-in for an unidentified library's receiver base, which no registry names (the app's
 * DiscoverBroadcastReceiver extends it): a BroadcastReceiver that hands each broadcast's action
 * and extras to a(Context, String, Bundle), and puts the map a(Context) gives into an ordered
 * broadcast's result extras.
 */
public abstract class a extends BroadcastReceiver {
    public abstract void a(Context context, String action, android.os.Bundle extras);

    public abstract Map<String, String> a(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        a(context, intent.getAction(), intent.getExtras());
        if (isOrderedBroadcast()) {
            android.os.Bundle answer = getResultExtras(true);
            for (Map.Entry<String, String> entry : a(context).entrySet()) {
                answer.putString(entry.getKey(), entry.getValue());
            }
        }
    }
}
