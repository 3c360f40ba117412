package app.base;

import k.d.a.d_2;
import k.d.a.e_2;

public class BaseActivity extends e_2 {

    @Override
    public void a() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        super.a();
    }

    public d_2 getTopFragment() {
        return z();
    }
}
