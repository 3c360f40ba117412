// Stand-in for AppCompat's AppCompatImageView (androidx.appcompat.widget), minified as e.b.e.l_2; it is the real view.
package e.b.e;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class l_2 extends AppCompatImageView {
    public l_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
