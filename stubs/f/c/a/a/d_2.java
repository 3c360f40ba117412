// Stand-in for Play Install Referrer's ReferrerDetails, minified as f.c.a.a.d_2 (a = its bundle).
package f.c.a.a;

import android.os.Bundle;

public class d_2 {
    public Bundle a;
}
