// Stand-in for Play Install Referrer's InstallReferrerClientImpl, minified as f.c.a.a.b: the service is unavailable.
package f.c.a.a;

import android.content.Context;
import android.content.ServiceConnection;

public class b extends a_2 {
    public int a;
    public Context b_3;
    public Object c;
    public ServiceConnection d;

    public b(Context context) {
        b_3 = context.getApplicationContext();
    }

    public void c(c listener) {
        listener.a(1);
    }

    @Override
    public d_2 a() {
        throw new IllegalStateException("Service not connected.");
    }
}
